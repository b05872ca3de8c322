/*
 * Profile page for the user passed in the "friendData" extra. initViews fills the header from that
 * profile, hides the friend and chat controls on the user's own page, and starts a UserInfoTask.
 * The HomeDataHandler result feeds showDetail, which fills three lists and sizes them to their
 * rows. The friend state in friend.isFriend (0 none, 1 request sent, 10 friends) is shared by
 * showDetail and onClick. It decides whether the add button sends a request, confirms a delete or
 * only shows a toast, and whether chat opens.
 */
package com.belnonex.xiniu.ui.own;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.adapter.BaseInfoAdapter;
import com.belnonex.xiniu.adapter.ProjectAdapter;
import com.belnonex.xiniu.adapter.StockAdapter;
import com.belnonex.xiniu.model.ProjectInfo;
import com.belnonex.xiniu.model.UserProfile;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.task.FriendActionTask;
import com.belnonex.xiniu.task.UserInfoTask;
import com.belnonex.xiniu.ui.dialogs.WeiXinDialog;
import com.belnonex.xiniu.ui.message.MessageInfoActivity;
import com.belnonex.xiniu.util.Util;
import com.belnonex.xiniu.wedgit.CustomListView;
import com.belnonex.xiniu.wedgit.MyScrollView;
import com.belnonex.xiniu.wedgit.ScrollChangeListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class HomeActivity extends Activity implements View.OnClickListener,ScrollChangeListener {

	private MyScrollView scrollView;
	private CustomListView baseInfoList;
	private CustomListView stockList;
	private CustomListView investorList;
	private BaseInfoAdapter baseInfoAdapter;
	private RelativeLayout headerLayout;
	private TextView baseInfoTitle;
	private TextView stockTitle;
	private TextView dealTitle;
	private TextView nameText;
	private Button addFriendButton;
	private Button chatButton;

	/**
	 * Receives results of FriendActionTask. relationHandler receives results of UserInfoTask.
	 */
	Handler friendActionHandler = new HomeHandler(this);	
	Handler relationHandler = new HomeDataHandler(this);
	UserProfile friend;
	ProjectInfo detail;
	private ImageView certIcon;

	private void initViews() {
		headerLayout = (RelativeLayout) findViewById(R.id.act_home_ding);
		scrollView = (MyScrollView) findViewById(R.id.scrollview);
		scrollView.setOnScrollListener(this);
		
		baseInfoTitle = (TextView) findViewById(R.id.act_baseinfo_title);
		stockTitle = (TextView) findViewById(R.id.act_stock_title);
		dealTitle = (TextView) findViewById(R.id.act_deal_title);
		nameText = (TextView) findViewById(R.id.name);
		
		
		// The header name starts hidden. onScrollChanged shows it once the page scrolls far enough.
		nameText.setAlpha(0);
		certIcon = (ImageView) this.findViewById(R.id.rz_icon);
		
		ImageView backButton = (ImageView) findViewById(R.id.act_home_back);
		ImageView shareButton = (ImageView) findViewById(R.id.act_home_share);
		ImageView avatar = (ImageView) findViewById(R.id.act_home_portrait);
		TextView userNameView = (TextView) findViewById(R.id.act_home_name);
		TextView cmyNameView = (TextView) findViewById(R.id.ib_cmyName);
		TextView ibPostView = (TextView) findViewById(R.id.ib_post);
		addFriendButton = (Button) findViewById(R.id.addFriendBtn);
		chatButton = (Button) findViewById(R.id.chatBtn);
		
		
		// Requires the launching intent to carry extras with "friendData"; without them getExtras
		// returns null and this line throws.
		friend = (UserProfile) this.getIntent().getExtras().get("friendData");
				
		String url = AppConfig.avatarUrl + friend.id;	
		ImageLoader.getInstance().displayImage(url, avatar);
		userNameView.setText(friend.user_name);
		nameText.setText(friend.user_name);
		

		// On the user's own page the company, post, add-friend and chat views are hidden.
		if (friend.id == PrefsManager.getInstance().getUser().userId) {
			cmyNameView.setVisibility(View.GONE);
			ibPostView.setVisibility(View.GONE);
			addFriendButton.setVisibility(View.GONE);
			chatButton.setVisibility(View.GONE);
		}else{
			cmyNameView.setText(friend.ib_name);
			ibPostView.setText(friend.ib_post);
			addFriendButton.setVisibility(View.VISIBLE);
			chatButton.setVisibility(View.VISIBLE);
		}
		
		//判断是否投资者认证通过
		if (friend.investor_status.equals("2")) {
			certIcon.setVisibility(View.VISIBLE);
		} else {
			certIcon.setVisibility(View.GONE);
		}
		
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		baseInfoList = (CustomListView) findViewById(R.id.baseinfo_home);
		stockList = (CustomListView) findViewById(R.id.stock_home);
		investorList = (CustomListView) findViewById(R.id.investor_home);
		
		// Results go to relationHandler (HomeDataHandler), not friendActionHandler.
		new UserInfoTask(this, relationHandler, friend.id, friend.status).start();
		
		// Any isFriend other than 0 shows the delete label, including 1 for a pending request.
		if (friend.isFriend == 0) {
			addFriendButton.setText("添加好友");
		}else{
			addFriendButton.setText("删除好友");
		}
		addFriendButton.setOnClickListener(this);
		chatButton.setOnClickListener(this);
		stockList.setOnItemClickListener(new HomeItemClickListener(this));
	}
	
    /**
     * 发送好友申请
     */
    private void sendFriendRequest() {
    	// Action code 1 sends the request. The toast shows at once and does not wait for the
    	// server reply.
    	new FriendActionTask(this, friendActionHandler, friend.id, 1).start();
    	Toast.makeText(this, "好友申请发送成功", Toast.LENGTH_SHORT).show();
	}
    
    /**
     * 删除好友对话框
     */
    private void confirmDeleteFriend() {
            // The positive button runs FriendConfirmListener, and the null negative listener just
            // closes the dialog.
            AlertDialog alertDialog = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Panel)
                    .setTitle(null)
                    .setMessage("您确定要删除好友【"+ this.friend.user_name + "】吗?")
                    .setPositiveButton("确定", new FriendConfirmListener(this))
                    .setNegativeButton("取消", null).show();
    }


	@Override
	public void onScrollChanged(int t) {
		// For example, with a 300 px header and a 40 px name the name appears once the scroll
		// offset t reaches 260, and it hides again below that.
		if (t>=headerLayout.getHeight()-nameText.getHeight()) {
			nameText.setAlpha(100);
		}else{
			nameText.setAlpha(0);
		}
	}
	
	/**
	 * Acts only while baseInfoAdapter is null. That is set only when bids is non-empty, so calls
	 * with empty bids can run again.
	 */
	public void showDetail(ProjectInfo detail){
		if (baseInfoAdapter == null) {
			// Status values other than 0 and 10 leave the label as it is, but they are still
			// copied into isFriend below.
			if (detail.status == 0) {
				addFriendButton.setText("添加好友");
			} else if (detail.status == 10) {
				addFriendButton.setText("删除好友");
			}
			this.friend.isFriend = detail.status;
			if (detail.bids.size()>0) {
				baseInfoTitle.setText(detail.address);
				stockTitle.setText(detail.contact);
				dealTitle.setText(detail.remark);
				
				baseInfoAdapter = new BaseInfoAdapter(this, detail.bids);
				baseInfoList.setAdapter(baseInfoAdapter);
				// measure(0, 0) measures each row unconstrained. The list height becomes the sum
				// of the rows: rows of 60, 80 and 60 px give 200.
				int height = 0;
				for (int i = 0; i < detail.bids.size(); i++) {
					View temp = baseInfoAdapter.getView(i, null, baseInfoList);

					temp.measure(0, 0);
					height += temp.getMeasuredHeight(); // 统计所有子项的总高度
				}
				ViewGroup.LayoutParams params = baseInfoList.getLayoutParams();
				params.height = height;
				baseInfoList.setLayoutParams(params);
			}
			
			if (detail.tasks.size()>0) {
				StockAdapter stockAdapter = new StockAdapter(this, detail.tasks);
				stockList.setAdapter(stockAdapter);
				// Only the first row is measured and multiplied. For example, 4 tasks with a 70 px
				// row give 280, which is exact only if all rows share one height.
				View temp = stockAdapter.getView(0, null, stockList);

				temp.measure(0, 0);
				int height = temp.getMeasuredHeight();
				ViewGroup.LayoutParams params = stockList.getLayoutParams();
				params.height = height*detail.tasks.size();
				stockList.setLayoutParams(params);
			}
			
			if (detail.attachments.size() > 0) {
				ProjectAdapter projectAdapter = new ProjectAdapter(this, detail.attachments);
				investorList.setAdapter(projectAdapter);
				int height = 0;
				// Summed row by row like the base-info list, so rows of different heights are
				// sized exactly.
				for (int i = 0; i < detail.attachments.size(); i++) {
					View temp = projectAdapter.getView(i, null, investorList);

					temp.measure(0, 0);
					height += temp.getMeasuredHeight(); // 统计所有子项的总高度
				}
				ViewGroup.LayoutParams params = investorList.getLayoutParams();
				params.height = height;
				investorList.setLayoutParams(params);
			}
		}
	}
	
    @Override
    public void onClick(View v) {
            switch (v.getId()) {
            // 返回
            case R.id.act_home_back:
                    finish();
                    break;
            case R.id.act_home_share:
					// Builds the share title, description, profile link and avatar link, and opens
					// WeiXinDialog with them.
					Map<String, String> params = new HashMap<String, String>();
					params.put("title", "【犀牛名片】"+friend.user_name);
					params.put("desc", "您的好友向您分享了【"+ friend.user_name + "】的名片");
					params.put("url", AppConfig.userProfileUrl+ friend.id);
					params.put("imageUrl", AppConfig.avatarUrl + friend.id);
					Util.startActivityWithExtras(this, WeiXinDialog.class, params);
                    break;
            case R.id.addFriendBtn:
            	// 10 asks to confirm deletion, 0 sends a request and 1 only shows a waiting toast.
            	// Any other value does nothing.
            	if(this.friend.isFriend == 10){
                    //弹出删除对话框
            		this.confirmDeleteFriend();
            	} else if(this.friend.isFriend == 0){
            		// Set to 1 before sending, so a second tap shows the waiting toast instead of
            		// sending a second request.
            		friend.isFriend = 1;
            		this.sendFriendRequest();
            	} else if(this.friend.isFriend == 1){
                    Toast.makeText(this, "你已经添加过TA了,耐心等待TA的回复吧", Toast.LENGTH_SHORT).show();
            	}
                break;
            case R.id.chatBtn:
                    // Chat is allowed only between friends (10), not with a pending request (1).
                    if(friend.isFriend != 10){
                            Toast.makeText(this, "只有互为好友才能聊天哦", Toast.LENGTH_SHORT).show();
                    } else {
						// Opens MessageInfoActivity with the friend's id and name as target_id and
						// target_name.
						Map<String, String> extras = new HashMap<String, String>();
						extras.put("target_id", friend.id+"");
						extras.put("target_name", friend.user_name);
						Util.startActivityWithExtras(this, MessageInfoActivity.class, extras);
                    }
                    break;
            }
    }
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_home);
		Util.initStatusBar(this);
		// Must run after setContentView, because initViews looks up views from that layout.
		initViews();
	}
}
