/*
 * Lists a user's friends as UserProfile rows with avatar, name, type text, description, an invite
 * button and a certification badge. The list arrives through setItems, not the constructor. Each
 * bind tags the invite button with its profile and attaches a new InviteClickListener, which sends
 * an SMS invitation to that profile's number.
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

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.UserProfile;
import com.belnonex.xiniu.session.AppConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OwnFriendAdapter extends BaseAdapter {

	private List items;
	/**
	 * Overwritten on every bind, so it holds only the profile bound most recently.
	 */
	private UserProfile item;

	Context context;
	private Button inviteButton;

	public OwnFriendAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Must be called before the list asks for getCount, which dereferences items without a null
	 * check.
	 */
	public void setItems(List items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return this.items.size();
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
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.own_friend_itemview, null);
		}
		item = (UserProfile) this.items.get(position);
		//邀请好友
		inviteButton = (Button) convertView.findViewById(R.id.inviteBtn);
		inviteButton.setTag(item);
		inviteButton.setOnClickListener(new InviteClickListener(this));

		// 邀请的用户不显示邀请按钮
		if (item.status == 0) {
			inviteButton.setVisibility(View.VISIBLE);
		} else {
			inviteButton.setVisibility(View.GONE);
		}
		
		//姓名
		TextView nameView = (TextView) convertView.findViewById(R.id.friendname);
		nameView.setText(item.user_name);
		
		//类型
		TextView benniuTypeView = (TextView) convertView.findViewById(R.id.ib_type_str);
		benniuTypeView.setText(item.ib_type_str);

		//简介
		TextView benniuDesc = (TextView) convertView.findViewById(R.id.ib_desc);
		benniuDesc.setText(item.desc);

		String url = AppConfig.avatarUrl + item.id;
		
		//头像
		ImageView iconView = (ImageView) convertView.findViewById(R.id.friendicon);
		ImageLoader.getInstance().displayImage(url, iconView);

		//认证图标
		ImageView ib_rz = (ImageView) convertView.findViewById(R.id.ib_rz);
		
		// Only investor_status "2" shows the certification icon. The field must be non-null, or
		// equals throws.
		if (item.investor_status.equals("2")) {
			ib_rz.setVisibility(View.VISIBLE);
		} else {
			ib_rz.setVisibility(View.GONE);
		}

		return convertView;
	}
}
