/*
 * Lists rows of three text columns whose colors and background depend on each item's success flag.
 * Rows are inflated once and then recolored on every bind.
 */
package com.belnonex.xiniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.LoginResult;

import java.util.List;

public class EarningAdapter extends BaseAdapter {
	/**
	 * Used for inflating rows and for looking up colors on each bind.
	 */
	private Context context;
	private List items;

	public EarningAdapter(Context context, List items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_earning, null);
			// Set only at inflation, so the flag carries over to every later reuse of this view.
			convertView.setClickable(true);
		}
		// Each element must be a LoginResult, or the cast throws ClassCastException.
		LoginResult item = (LoginResult) items.get(position);
		TextView name=(TextView) convertView.findViewById(R.id.item_earning_name);
		TextView zhong=(TextView) convertView.findViewById(R.id.item_earning_zhong);
		TextView nian=(TextView) convertView.findViewById(R.id.item_earning_nian);
		// Successful items get black text and the tab_bg background; the others get the layout's
		// black_hui text and no background, so a reused view shows its own item's styling.
		if(item.success==true){
			// Colors are looked up through the context's resources on every call rather than
			// cached.
			name.setTextColor(context.getResources().getColor(R.color.black));
			zhong.setTextColor(context.getResources().getColor(R.color.black));
			nian.setTextColor(context.getResources().getColor(R.color.black));
			convertView.setBackgroundColor(context.getResources().getColor(R.color.tab_bg));
		}else{
			name.setTextColor(context.getResources().getColor(R.color.black_hui));
			zhong.setTextColor(context.getResources().getColor(R.color.black_hui));
			nian.setTextColor(context.getResources().getColor(R.color.black_hui));
			convertView.setBackground(null);
		}
		// The three columns are filled from token, nickname and avatar in that order, after the
		// color branch.
		name.setText(item.token);
		zhong.setText(item.nickname);
		nian.setText(item.avatar);
		return convertView;
	}

}
