/*
 * Binds ProjectBrief items to item_friends rows that show the project title and an avatar.
 * ImageLoader loads the avatar from AppConfig.avatarUrl plus the project id. Every bind also
 * starts a FetchAvatarThread with size "small" and the adapter's FriendsHandler.
 */
package com.belnonex.xiniu.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.ProjectBrief;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.task.FetchAvatarThread;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FriendsAdapter extends BaseAdapter {

	private Context context;
	private List items;

	/**
	 * One handler per adapter is passed to every avatar thread this adapter starts; its
	 * handleMessage has an empty body.
	 */
	private Handler handler = new FriendsHandler(this);

	public FriendsAdapter(Context context, List items) {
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
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_friends, null);
			convertView.setClickable(true);

		}
		ProjectBrief project = (ProjectBrief) items.get(position);

		ImageView iconView = (ImageView) convertView
				.findViewById(R.id.item_friend_icon);

		TextView nameView = (TextView) convertView
				.findViewById(R.id.item_friend_name);

		TextView descView = (TextView) convertView
				.findViewById(R.id.item_friend_desc);


		// 开启图像获取线程
		FetchAvatarThread t = new FetchAvatarThread(context, handler, project.projectId,
				"small");
		t.start();

		String url = AppConfig.avatarUrl + project.projectId;
		
		// 获取图像
		ImageLoader.getInstance().displayImage(url, iconView);

		nameView.setText(project.title);

		return convertView;
	}
}
