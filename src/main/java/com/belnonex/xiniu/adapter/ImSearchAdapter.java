/*
 * Shows user search results with name, a type label and an avatar. The avatar URL is built by
 * appending the user's id to the configured avatar base URL and loaded asynchronously.
 */
package com.belnonex.xiniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.UserProfile;
import com.belnonex.xiniu.session.AppConfig;

import java.util.List;

public class ImSearchAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Elements must be UserProfile instances, or getView's cast throws ClassCastException.
	 */
	private List items;

	public ImSearchAdapter(Context context, List items) {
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
			convertView = inflater.inflate(R.layout.item_im_search, null);
		}
		UserProfile item =(UserProfile) items.get(position);
		TextView tv_name=(TextView) convertView.findViewById(R.id.item_im_search_name);
		ImageView img_icon=(ImageView) convertView.findViewById(R.id.item_im_search_icon);
		TextView tv_type=(TextView) convertView.findViewById(R.id.item_im_search_ib_type);
		tv_name.setText(item.user_name);
		tv_type.setText(item.ib_type_str);
		// Plain concatenation, so if avatarUrl ends in "/a/" and id is 42 the URL is "/a/42". Any
		// separator must already be in avatarUrl.
		String url = AppConfig.avatarUrl+item.id;
		// The load is asynchronous, and ImageLoader must be initialised before the first call.
		ImageLoader.getInstance().displayImage(url, img_icon);
		return convertView;
	}

}
