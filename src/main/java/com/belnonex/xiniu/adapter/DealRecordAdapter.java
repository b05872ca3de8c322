/*
 * Shows deal records as rows with stock name and code, amount, category, broker, date and a status
 * badge. The list is supplied later through setItems rather than in the constructor.
 */
package com.belnonex.xiniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.DealDetail;
import com.belnonex.xiniu.util.Util;

import java.util.List;

public class DealRecordAdapter extends BaseAdapter {
	private Context context;
	private List items;

	public DealRecordAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Must be called before the list first asks for getCount, since items starts as null. It only
	 * swaps the reference, so the caller triggers any redraw.
	 */
	public void setItems(List items) {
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
			convertView = inflater.inflate(R.layout.item_dzrz, null);
		}
		DealDetail item=(DealDetail) items.get(position);
		TextView dzrz_stockname=(TextView) convertView.findViewById(R.id.dzrz_stockname);
		TextView dzrz_money=(TextView) convertView.findViewById(R.id.dzrz_money);
		TextView dzrz_type=(TextView) convertView.findViewById(R.id.dzrz_type);
		TextView dzrz_js=(TextView) convertView.findViewById(R.id.dzrz_js);
		TextView dzrz_statue=(TextView) convertView.findViewById(R.id.dzrz_statue);
		TextView time=(TextView) convertView.findViewById(R.id.time);
		// Built as name(code), for example name "Abc" and code "830001" give "Abc(830001)".
		dzrz_stockname.setText(item.name + "(" + item.stockCode + ")");
		dzrz_money.setText(""+item.totalAmount);
		dzrz_type.setText(item.category);
		dzrz_js.setText(item.broker);
		// Prefers updateTime and falls back to createTime only when updateTime is null, formatting
		// the chosen time as a date only.
		time.setText(Util.formatTimestamp(item.updateTime != null ? item.updateTime : item.createTime, "yyyy-MM-dd"));
		// Modes 1 and 2 set the status text and background; any other mode clears both, as a new
		// row has them.
		if(item.tranMode==1){
			dzrz_statue.setText("协议");
			dzrz_statue.setBackground(context.getResources().getDrawable(R.drawable.bg1));
		}else if(item.tranMode==2){
			dzrz_statue.setText("做市");
			dzrz_statue.setBackground(context.getResources().getDrawable(R.drawable.bg));
		}else{
			dzrz_statue.setText("");
			dzrz_statue.setBackground(null);
		}
		
		return convertView;
	}

}
