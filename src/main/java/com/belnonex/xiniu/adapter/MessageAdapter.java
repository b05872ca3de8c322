/*
 * Renders chat rows, inflating one of two layouts depending on whether the sender is the user held
 * by PrefsManager. getView copies each ChatMessage into the shared currentMessage field and reuses
 * or re-inflates the row. For other people's messages it then sets the agree/refuse controls or
 * the result label. It then loads a circular avatar and sets the text.
 */
package com.belnonex.xiniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.ChatMessage;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.session.PrefsManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
	Context context;
	/**
	 * Raw list whose elements getView casts to ChatMessage; getCount and getView read it directly,
	 * so it must not be null.
	 */
	private List messages;
	/**
	 * Overwritten at the start of every getView call, so it only describes the row being built,
	 * never a row clicked later.
	 */
	private ChatMessage currentMessage;
	
	/**
	 * Built lazily by the first getView and then shared by every avatar load.
	 */
	private DisplayImageOptions displayOptions;
	
	public MessageAdapter(Context c,List list){
		
		this.context=c;
		this.messages=list;
	}
	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		currentMessage=(ChatMessage) messages.get(position);
		
		// the tag holds the sender id, so a recycled row is only reused for the same sender
		if(convertView==null){
			LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if(currentMessage.send_user_id!=PrefsManager.getInstance().getUser().userId){
				convertView=inflater.inflate(R.layout.item_message, null);
			}else{
				convertView=inflater.inflate(R.layout.item_message_self, null);
			}
			
	        convertView.setTag(Integer.valueOf(currentMessage.send_user_id));
        }else{
        	// The Integer tag is read back through its string form, e.g. a tag of 42 parses to 42.
        	// A mismatch means the recycled view belongs to another sender and possibly the other
        	// layout, so a new row is inflated and tagged.
        	if(Integer.parseInt(convertView.getTag()+"")!=currentMessage.send_user_id){
        		LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    			if(currentMessage.send_user_id!=PrefsManager.getInstance().getUser().userId){
    				convertView=inflater.inflate(R.layout.item_message, null);
    			}else{
    				convertView=inflater.inflate(R.layout.item_message_self, null);
    			}
    			convertView.setTag(Integer.valueOf(currentMessage.send_user_id));
	        }
        }
		
		// Only rows from other senders get the operation and result views; the user's own rows
		// skip this block.
		if(currentMessage.send_user_id!=PrefsManager.getInstance().getUser().userId){
			LinearLayout operationLayout = (LinearLayout)convertView.findViewById(R.id.msg_operationview);
			TextView resultTxt = (TextView) convertView.findViewById(R.id.msg_resultTxt);
			// Type 2 shows the agree and refuse buttons and hides the result label. Each button
			// carries this message as its tag, since currentMessage will have moved on by the time
			// it is clicked.
			if(currentMessage.type==2){
				Button agreeBtn=(Button) convertView.findViewById(R.id.msg_agreeBtn);
				agreeBtn.setTag(currentMessage);
				
				
				Button  refuseBtn=(Button) convertView.findViewById(R.id.msg_refuseBtn);
				refuseBtn.setTag(currentMessage);
				
				operationLayout.setVisibility(View.VISIBLE);
				agreeBtn.setOnClickListener(new AgreeClickListener(this));
				
				refuseBtn.setOnClickListener(new RefuseClickListener(this));
				resultTxt.setVisibility(View.GONE);
			}else{
			operationLayout.setVisibility(View.GONE);
			// Type -1 shows the agreed label in green, -2 the refused label in red, and any other
			// type hides the label.
			if(currentMessage.type==-1){
				resultTxt.setText("已同意");
				resultTxt.setTextColor(context.getResources().getColor(R.color.option_green));
				resultTxt.setVisibility(View.VISIBLE);
			}else if(currentMessage.type==-2){
				resultTxt.setText("已拒绝");
				resultTxt.setTextColor(context.getResources().getColor(R.color.option_red));
				resultTxt.setVisibility(View.VISIBLE);
			}else{
				resultTxt.setVisibility(View.GONE);
			}
			}
		}
		
		
		ImageView iconImg= (ImageView) convertView.findViewById(R.id.icon);
		TextView contentTxt=(TextView) convertView.findViewById(R.id.content);
		
		
		// The avatar URL is the configured base followed by the sender id, e.g. sender 42 appends
		// "42".
		final String imgUrl=AppConfig.avatarUrl+currentMessage.send_user_id;
		if(displayOptions==null){
			displayOptions = new DisplayImageOptions.Builder()
				.displayer(new CircleBitmapDisplayer())
				.build();
		}
		ImageLoader.getInstance().displayImage(imgUrl, iconImg,displayOptions);
		
	
	
		contentTxt.setText(currentMessage.message);
		
		
		return convertView;
	}
}
