/*
 * Binds a list of FriendRequest objects to rows in one of two layouts, chosen once by the
 * constructor's type. Type 1 shows a request row with avatar, name, date, message and agree/refuse
 * buttons; any other value shows a plain row with the request's info text and date. The adapter is
 * itself the click listener for both buttons, and the row position rides in each button's tag, so
 * onClick can read the request back from items. Agreeing swaps the buttons for a result label and
 * starts a FriendResponseTask with 0; refusing asks the hosting AddFriendMsgActivity to drop the
 * row and starts one with 1.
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
import com.belnonex.xiniu.model.FriendRequest;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.task.FriendResponseTask;
import com.belnonex.xiniu.ui.message.AddFriendMsgActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.List;

public class AddFriendAdapter extends BaseAdapter implements View.OnClickListener {

	private List items;
	private Context context;
	/**
	 * These fields are overwritten on every getView call, so they hold only the data and views of
	 * the row bound last.
	 */
	private  int position;
	private FriendRequest item;
	private int type;
	
	private TextView  nameView;
	private TextView  timeView;
	private TextView  descView;
	private LinearLayout operationLayout;
	private ImageView iconView;
	private Button resultButton;
	

	/**
	 * type is set only here, so recycled rows passed back into getView always come from the same
	 * layout and need no type check.
	 */
	public AddFriendAdapter(Context context, List items,int type) {
		this.context = context;
		this.items = items;
		this.type = type;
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
		if(type == 1){
		
				if (convertView == null) {
					LayoutInflater inflater = (LayoutInflater) context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = inflater.inflate(R.layout.item_addfriend_view, null);
					// 获取同意和拒绝按钮
					 Button agreeBtn = (Button) convertView.findViewById(R.id.agreeBtn);
					 Button refuseBtn = (Button) convertView.findViewById(R.id.refuseBtn);
	
					 // Listeners are attached only when a row is inflated. The adapter is the
					 // shared listener and the position comes from the tag reset on every bind, so
					 // a recycled row needs no new listener.
					 agreeBtn.setOnClickListener(this);
					 refuseBtn.setOnClickListener(this);
					// 获取同意拒绝UI界面
					 operationLayout = (LinearLayout) convertView.findViewById(R.id.operationview);
					// 获取操作结果UI界面
					 resultButton = (Button) convertView.findViewById(R.id.operationvResult);
					// 隐藏操作结果按钮
					 resultButton.setVisibility(View.GONE);
				}
				// The row's views and its position are looked up on every bind, so a recycled row
				// shows its own request and its buttons act on it.
					 nameView = (TextView) convertView.findViewById(R.id.item_name);
					 timeView = (TextView) convertView.findViewById(R.id.time);
					 descView = (TextView) convertView.findViewById(R.id.desc);
					 
					 iconView = (ImageView) convertView.findViewById(R.id.addFirendmsgicon);
				convertView.findViewById(R.id.agreeBtn).setTag(position);
				convertView.findViewById(R.id.refuseBtn).setTag(position);
				this.position  = position;
				item = (FriendRequest) items.get(position);
				nameView.setText(item.targetName);
				
				// item.time is in seconds, and appending "000" turns it into milliseconds before
				// parsing, so 1700000000 becomes 1700000000000. The date is formatted in the
				// device's default time zone.
				SimpleDateFormat sdr  = new  SimpleDateFormat( "yyyy-MM-dd");
				String time=sdr.format(new  java.util.Date(Long.valueOf(item.time+"000"))); 
				
				timeView.setText(time);
				descView.setText(item.info);
				String url =AppConfig.avatarUrl+ item.targetId;
				// 获取图像
				ImageLoader.getInstance().displayImage(url, iconView);

		}else{
				if (convertView == null) {
					LayoutInflater inflater = (LayoutInflater) context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					convertView = inflater.inflate(R.layout.item_addfriend_view1, null);
				}
					 nameView = (TextView) convertView.findViewById(R.id.item_name);
					 timeView = (TextView) convertView.findViewById(R.id.time);
				item = (FriendRequest) items.get(position);
				// In the plain layout the info text takes the name slot.
				nameView.setText(item.info);
				SimpleDateFormat sdr  = new  SimpleDateFormat( "yyyy-MM-dd");
				String time=sdr.format(new  java.util.Date(Long.valueOf(item.time+"000"))); 
				timeView.setText(time);
		}

		return convertView;
	}
 
	@Override
	public void onClick(View v) {
		// The tapped row's position travels in the button's tag.
		int position = (Integer) v.getTag();
		FriendRequest item = (FriendRequest) items.get(position);
		switch(v.getId()){
 			case R.id.agreeBtn:
				// 获取同意拒绝UI界面
				LinearLayout operationLayout = (LinearLayout) ((View)v.getParent()).findViewById(R.id.operationview);
				// 获取操作结果UI界面
				TextView resultButton = (TextView) ((View)v.getParent().getParent()).findViewById(R.id.operationvResult);
				// 隐藏操作结果按钮
				resultButton.setVisibility(View.GONE);
				resultButton.setText("已同意");
				operationLayout.setVisibility(View.GONE);
				resultButton.setVisibility(View.VISIBLE);
				// 开启提示线程
				FriendResponseTask task = new FriendResponseTask(context,null,item.targetId,0);
				task.start();
				break;
			case R.id.refuseBtn:
				((AddFriendMsgActivity)context).removeFriend(position);
				// 开启提示线程
				FriendResponseTask refuseTask = new FriendResponseTask(context,null,item.targetId,1);
				refuseTask.start();
				break;
 
		}

	}
}
