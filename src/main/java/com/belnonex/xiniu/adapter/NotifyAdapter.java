/*
 * Builds the rows of a contact-status list. Each ContactStatus gets an icon, its target name, a
 * description and an unread-count badge, and every one of these is set on each bind so a recycled
 * row shows only the new item. Avatars load through ImageLoader with one circular display option
 * set that is built lazily and shared by all rows.
 */
package com.belnonex.xiniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.ContactStatus;
import com.belnonex.xiniu.session.AppConfig;

import java.util.List;

public class NotifyAdapter extends BaseAdapter {

	private List items;

	private Context context;
	
	/**
	 * Null until the first avatar row is bound, then reused for every later avatar.
	 */
	private DisplayImageOptions imageOptions;

	public NotifyAdapter(Context context, List items) {
		this.items = items;
		this.context = context;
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
	public int getItemViewType(int position) {
		// Positions 0 and 1 report view type 0, and all later positions report type 1.
		if (position == 0 || position == 1) {
			return 0;
		}
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_notifyview, null);
		}

		ContactStatus item = (ContactStatus) items.get(position);

		ImageView iconView = (ImageView) convertView.findViewById(R.id.icon);

		TextView titleView = (TextView) convertView.findViewById(R.id.title);

		TextView msgView = (TextView) convertView.findViewById(R.id.content);

		Button countView = (Button) convertView.findViewById(R.id.count);
		// Disabling the button makes the badge display-only, so it does not take taps.
		countView.setEnabled(false);

		// target_id -1 (the pinned system row) gets the system icon, whatever the position. Position 1 gets the
		// helper icon. Every other row loads an avatar by target_id.
		if (item.target_id == -1) {
			iconView.setImageDrawable(context.getResources().getDrawable(
					R.drawable.system_msg));
		} else if (position == 1) {
			iconView.setImageDrawable(context.getResources().getDrawable(
					R.drawable.xiniu_helper));
		} else {
			// The URL is the avatar base with the numeric id appended, so id 42 gives
			// AppConfig.avatarUrl followed by "42".
			String imgurl = AppConfig.avatarUrl + item.target_id;

			if (imageOptions == null) {
				imageOptions = new DisplayImageOptions.Builder()
						.displayer(new CircleBitmapDisplayer())
						.build();
			}

			ImageLoader.getInstance().displayImage(imgurl, iconView, imageOptions);

		}

		titleView.setText(item.target_name);
		msgView.setText(item.desc);
		// A count of 3 shows "3"; a count of zero or below hides the badge.
		if (item.count > 0) {
			countView.setText("" + item.count);
			countView.setVisibility(View.VISIBLE);
		} else {
			countView.setVisibility(View.GONE);
		}
		return convertView;
	}
}
