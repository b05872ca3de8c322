/*
 * Builds the app's main screen: five tabs, each showing its own activity, with a radio group at
 * the bottom that drives the TabHost. The radio group's check event is the only place the shown
 * code switches tabs; showTab and the buttons both go through it. initViews must run after
 * setContentView, and inside it the intents must be created before the tabs. On start a saved user
 * is logged in again through LoginThread, or the login screen is opened, and the back key needs
 * two presses to exit.
 */
package com.belnonex.xiniu.ui.main;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.UserInfo;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.task.CompanyListTask;
import com.belnonex.xiniu.task.LoginThread;
import com.belnonex.xiniu.ui.user.LoginAndRegistAct;
import com.belnonex.xiniu.util.Util;

public class MainTabActivity extends TabActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Tags registered with the TabHost in initTabs; onCheckedChanged and showTab look up tabs by
     * these same constants.
     */
    static final String TAB_TAG_DEALS = "TAB_TAG_DEALS";
    static final String TAB_TAG_OPTION = "TAB_TAG_OPTION";
    static final String TAB_TAG_MESSAGE = "TAB_TAG_MESSAGE";
    static final String TAB_TAG_IM = "TAB_TAG_IM";
    static final String TAB_TAG_OWN = "TAB_TAG_OWN";
    //标签按钮
    private RadioGroup tabGroup;
    //标签栏容器
    private TabHost tabHost;
    //标签启动对象
    private Intent dealsIntent;
    private Intent optionIntent;
    private Intent messageIntent;
    private Intent imIntent;
    private Intent ownIntent;
    // 消息盒子图标
    private ImageView[] tipViews;

    /**
     * Passed to LoginThread in onCreate, so the login result reaches the activity through this
     * handler.
     */
    Handler dataHandler = new MainTabHandler(this);

    // 退出程序标志
    boolean exitPending = false;
    /**
     * Receives the delayed message posted by handleBackPress; nothing in this class clears
     * exitPending, so resetting it rests on this handler.
     */
    Handler exitHandler = new ResetFlagHandler(this);
    
    /**
     * 创建标签
     * @param tag 标签ＩＤ
     * @param labelRes 名称
     * @param iconSrc 图标
     * @param intent 主内容
     * @return TabSpec
     */
    private TabHost.TabSpec createTabSpec(String tag, int labelRes, int iconSrc, Intent intent) {
    	// Label and icon are resolved from resources here and the intent becomes the tab content;
    	// tabHost must already be set, which initTabs does before its first call.
    	return tabHost.newTabSpec(tag).setIndicator(getString(labelRes), getResources().getDrawable(iconSrc)).setContent(intent);
    }
    
    /**
     * 初始视图控件
     */
    private void initViews() {
    	tabGroup = (RadioGroup) findViewById(R.id.act_main_tab);
    	tabGroup.setOnCheckedChangeListener(this);
    	ImageView tips0 = (ImageView) findViewById(R.id.newtips0);
    	ImageView tips1 = (ImageView) findViewById(R.id.newtips1);
    	ImageView tips2 = (ImageView) findViewById(R.id.newtips2);
    	ImageView tips3 = (ImageView) findViewById(R.id.newtips3);
    	ImageView tips4 = (ImageView) findViewById(R.id.newtips4);
    	tipViews = new ImageView[5];
    	tipViews[0] = tips0;
    	tipViews[1] = tips1;
    	tipViews[2] = tips2;
    	tipViews[3] = tips3;
    	tipViews[4] = tips4;
    	// Position -1 only hides all five badges; the visibility argument is ignored in that case.
    	setTipVisibility(-1, 1);
    	
    	// The intents must exist before initTabs builds the specs, because each spec takes its
    	// intent as content.
    	initIntents();
    	initTabs();
    	AppConfig.loadRegionData();
   }
    
    /**
     * 初始启动标签
     */
    private void initIntents() {
    	dealsIntent = new Intent(this, DealsActivity.class);
    	optionIntent = new Intent(this, OptionActivity.class);
    	messageIntent = new Intent(this, InvestStrategyActivity.class);
    	imIntent = new Intent(this, IMActivity.class);
    	ownIntent = new Intent(this, OwnActivity.class);
    }
    
    /**
     * 初始化标签
     */
    private void initTabs() {
    	tabHost = getTabHost();
    	
    	// Each tag added here must match a case in onCheckedChanged, or selecting its radio button
    	// leaves the current tab unchanged.
    	TabHost.TabSpec ts0 = createTabSpec(TAB_TAG_DEALS, R.string.tab_deals_name, R.drawable.tab_detail_bg, dealsIntent);
    	tabHost.addTab(ts0);
				
    	TabHost.TabSpec ts1 = createTabSpec(TAB_TAG_OPTION, R.string.tab_option_name, R.drawable.tab_option_bg, optionIntent);
    	tabHost.addTab(ts1);
    	TabHost.TabSpec ts2 = createTabSpec(TAB_TAG_MESSAGE, R.string.tab_message_name, R.drawable.tab_message_bg, messageIntent);
    	tabHost.addTab(ts2);
    	TabHost.TabSpec ts3 = createTabSpec(TAB_TAG_IM, R.string.tab_im_name, R.drawable.tab_im_bg, imIntent);
    	tabHost.addTab(ts3);
    	TabHost.TabSpec ts4 = createTabSpec(TAB_TAG_OWN, R.string.tab_own_name, R.drawable.tab_own_bg, ownIntent);
    	tabHost.addTab(ts4);
    }
    
    /**
     * 退出代码
     */
    private void handleBackPress() {
    	// The first press arms the exit and shows a hint toast; a press while exitPending is still
    	// true finishes the activity and ends the process.
    	if (!exitPending) {
    		exitPending = true;
    		Toast.makeText(getApplicationContext(),  "再按一次退出程序",  Toast.LENGTH_SHORT).show();
    		// Message 0 reaches exitHandler 2000 ms after the first press.
    		exitHandler.sendEmptyMessageDelayed(0, 2000);
    	} else {
    		finish();
    		System.exit(0);
    	}
    }
    
    /**
     * 设置消息盒子提示信息
     * @param position 位置
     * @param visible 是否可见
     */
    public void setTipVisibility(int position, int visible) {
    	// 先全部隐藏，保证同一时刻只会有一个是可见的，即可视
    	for(int i = 0; i < 5; i++) {
    		tipViews[i].setVisibility(View.INVISIBLE);
    	}
    	// A non-negative position must be 0 to 4, or the array access throws; e.g.
    	// setTipVisibility(2, View.VISIBLE) hides badges 0, 1, 3 and 4 and then shows 2.
    	if (position >= 0) {
    		tipViews[position].setVisibility(visible);
    	}
    }
    
    /**
     * 切换标签栏
     * @param tag 标签栏
     * @param type 类型
     */
    public void showTab(String tag, int type) {
    	// The type extra is put on the message tab's intent before its radio button is checked;
    	// the check fires onCheckedChanged, which does the actual tab switch. Other tags do
    	// nothing.
    	if (tag == TAB_TAG_MESSAGE) {
    		messageIntent.putExtra("type", type);
    		tabGroup.check(R.id.tab_message);
    	}
    	if (tag == TAB_TAG_OPTION) {
    		tabGroup.check(R.id.tab_option);
    	}
    }
    
    /**
     * 拦截返回键，连按两次退出程序
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
    	boolean result = false;
		// Back is consumed on both down and up, so the framework never handles it; only the first
		// down event counts, so holding the key does not count as a second press.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if(event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
				handleBackPress();
			}
			result = true;
		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
    }
    
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Radio ids not listed fall through to default and leave the current tab as it is.
		switch (checkedId) {
		case R.id.tab_deals:
			tabHost.setCurrentTabByTag(TAB_TAG_DEALS);
			break;
		case R.id.tab_option:
			tabHost.setCurrentTabByTag(TAB_TAG_OPTION);
			break;
		case R.id.tab_message:
			tabHost.setCurrentTabByTag(TAB_TAG_MESSAGE);
			break;
		case R.id.tab_im:
			tabHost.setCurrentTabByTag(TAB_TAG_IM);
			break;
		case R.id.tab_own:
			tabHost.setCurrentTabByTag(TAB_TAG_OWN);
			break;
		default:
			break;
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        Util.initStatusBar(this);
        initViews();
        // A saved user is logged in again by LoginThread with dataHandler getting the result;
        // without one the login screen is opened over the tabs.
        UserInfo user = PrefsManager.getInstance().getUser();
        if (user != null) {
        	LoginThread task = new LoginThread(this, dataHandler, user.mobile, 0, user.password, false);
        	task.start();
        } else {
        	Util.startActivity(this, LoginAndRegistAct.class);
        }
        // The company list task starts whether or not a user is saved, and is given no handler.
        new CompanyListTask(this, null).start();
    }
	
}
