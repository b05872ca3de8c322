/*
 * Lists InvestorProfile entries as quote-style rows showing name, id as the code, amount as the
 * last value and rate as a signed percentage. The amount text and the rate background are colored
 * by the sign of the rate. getItem returns the profile at the position.
 */
package com.belnonex.xiniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.InvestorProfile;

import java.util.List;

public class OptionBottomAdapter extends BaseAdapter {
	private List items;

	private Context context;

	public OptionBottomAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}
	/**
	 * Replaces the backing list without notifying anyone; the caller has to call
	 * notifyDataSetChanged for the list to redraw.
	 */
	public void setItems(List items){
		this.items=items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_option_bottm, null);
		}

		InvestorProfile mDetailItem = (InvestorProfile) items.get(position);
		TextView nameView = (TextView) convertView.findViewById(R.id.item_option_company_name);
		TextView stockcodeView = (TextView) convertView.findViewById(R.id.item_option_company_stoke_code);
		TextView stockLastPx = (TextView) convertView.findViewById(R.id.item_option_company_last_px);
		TextView stockPxChangeRate = (TextView) convertView.findViewById(R.id.item_option_company_px_change_rate);
		nameView.setText(mDetailItem.name);
		stockcodeView.setText(mDetailItem.id+"");
		stockLastPx.setText(mDetailItem.amount+"");
		String rateText = mDetailItem.rate+"";
		
		// 根据涨跌显示不同颜色,涨为红色、跌为绿色、不涨不跌为灰色
		if(mDetailItem.rate > 0){
			rateText = "+" + rateText;
			stockLastPx.setTextColor(context.getResources().getColor(R.color.option_red));
			stockPxChangeRate.setBackgroundColor(context.getResources().getColor(R.color.option_red));
		}else if(mDetailItem.rate == 0){
			stockLastPx.setTextColor(context.getResources().getColor(R.color.black_hui));
			stockPxChangeRate.setBackgroundColor(context.getResources().getColor(R.color.black_hui));
		}else{
			stockLastPx.setTextColor(context.getResources().getColor(R.color.option_green));
			stockPxChangeRate.setBackgroundColor(context.getResources().getColor(R.color.option_green));
		}
		
		stockPxChangeRate.setText(rateText+"%");

		return convertView;
	}
}
