/*
 * Adapts UserProfile records into recommendation rows with a photo. The list comes from
 * setFriends, not the constructor. getView reuses a recycled row or inflates item_deal_friend,
 * then rewrites all three texts. It also asks ImageLoader to show the avatar for that row's user
 * id. Every element must be a UserProfile.
 */
package com.belnonex.xiniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.UserProfile;
import com.belnonex.xiniu.session.AppConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Recommended people on the home screen (UserProfile): avatar, name, type, company and post.
 */
public class DealFriendAdapter extends BaseAdapter {
	private Context context;
	private List friends;

	public DealFriendAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Must be called before the list is shown.
	 */
	public void setFriends(List friends) {
		this.friends = friends;
	}

	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_deal_friend, null);
		}
		UserProfile item = (UserProfile) friends.get(position);
		ImageView iconView = (ImageView) convertView.findViewById(R.id.friend_icon);
		TextView nameView = (TextView) convertView.findViewById(R.id.friend_name);
		TextView typeView = (TextView) convertView.findViewById(R.id.friend_type);
		TextView postView = (TextView) convertView.findViewById(R.id.friend_post);
		nameView.setText(item.user_name);
		typeView.setText(item.ib_type_str);
		// Organisation and post share one text view, separated by two spaces.
		postView.setText(item.ib_name + "  " + item.ib_post);
		// The avatar address is AppConfig.avatarUrl with the user's id appended. ImageLoader loads
		// it into the row's image view, which is reused along with the row.
		ImageLoader.getInstance().displayImage(AppConfig.avatarUrl + item.id, iconView);
		return convertView;
	}
}
