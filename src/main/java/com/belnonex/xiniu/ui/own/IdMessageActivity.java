/*
 * Shows and edits the signed-in user's profile: avatar, real name, intro, company, post, region
 * and followed territories. The rows are filled from the user held by PrefsManager. Most rows open
 * a sub-screen under its own request code, and onActivityResult writes the returned text into the
 * matching TextView. Region is chosen in the PickerUI panel inside this layout, whose submit
 * copies selectedRegion into the region row. Confirm reads every row back, starts
 * EditUserInfoThread with territoryValue as the id list and saves the same values locally. A
 * returned picture is uploaded at once.
 */
package com.belnonex.xiniu.ui.own;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.UserInfo;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.task.EditUserInfoThread;
import com.belnonex.xiniu.util.Logger;
import com.belnonex.xiniu.util.Util;
import com.belnonex.xiniu.util.http.HttpHelper;
import com.belnonex.xiniu.wedgit.SelectPicPopupWindow;
import com.belnonex.xiniu.wedgit.chooser.PickerSettings;
import com.belnonex.xiniu.wedgit.chooser.PickerSettingsBuilder;
import com.belnonex.xiniu.wedgit.chooser.PickerUI;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class IdMessageActivity extends Activity implements View.OnClickListener {

	private ImageView portraitView;
	private TextView nameView;
	private TextView introView;
	private TextView territoryView;
	private TextView regionView;
	private TextView companyView;
	private TextView postView;
	/**
	 * Created anew on each confirm tap and dismissed in onDestroy if one exists.
	 */
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_id_message);
		Util.initStatusBar(this);
		initViews();
		countries = Arrays.asList(getResources().getStringArray(R.array.countries_array));
		// The picker's main column lists provinces and its sub column lists cities, both taken
		// from AppConfig.
		List provinces = AppConfig.provinceNames;
		List cities = AppConfig.cityNames;
		
		pickerUI.setItems(this, provinces);
		pickerUI.setSubItems(this, cities);
		pickerUI.setColorTextCenter(R.color.black);
		pickerUI.setColorTextNoCenter(R.color.black_hui);
		pickerUI.setBackgroundColorPanel(R.color.background_picker);
		pickerUI.setLinesColor(this.getResources().getColor(R.color.background_picker));
		// Items are not clickable and auto-dismiss is off, so the cancel and submit rows handled
		// in onClick close the panel through togglePanel.
		pickerUI.setItemsClickables(false);
		pickerUI.setAutoDismiss(false);
		// Picker choices are reported to IdChooserListener, which is given this activity.
		pickerUI.setOnClickItemPickerUIListener(new IdChooserListener(this));
	}

	private void initViews() {
		RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.act_id_back);
		RelativeLayout nameLayout = (RelativeLayout) findViewById(R.id.act_id_idname_layout);
		RelativeLayout confirmLayout = (RelativeLayout) findViewById(R.id.act_id_confirm);
		RelativeLayout pictureLayout = (RelativeLayout) findViewById(R.id.act_id_picture);
		RelativeLayout introLayout = (RelativeLayout) findViewById(R.id.act_id_intro);
		RelativeLayout strLayout = (RelativeLayout) findViewById(R.id.act_id_str);
		RelativeLayout territoryLayout = (RelativeLayout) findViewById(R.id.act_id_territory);
		RelativeLayout cancelLayout = (RelativeLayout) findViewById(R.id.pickerui_cancel);
		RelativeLayout submitLayout = (RelativeLayout) findViewById(R.id.pickerui_submit);
		RelativeLayout idRegionLayout=(RelativeLayout)findViewById(R.id.act_id_region);
		RelativeLayout idPostLayout=(RelativeLayout)findViewById(R.id.act_id_post);
		companyView = (TextView) findViewById(R.id.act_id_setib_str);
		postView = (TextView) findViewById(R.id.act_id_setib_post);
		portraitView = (ImageView) findViewById(R.id.act_id_portrait);
		nameView = (TextView) findViewById(R.id.act_id_setName);
		introView = (TextView) findViewById(R.id.act_id_setIntro);	
	    regionView=(TextView)findViewById(R.id.act_id_setRegion);
		territoryView = (TextView) findViewById(R.id.act_id_setTerritory);
		
        pickerUI = (PickerUI) this.findViewById(R.id.picker_ui_view);

		randomColorCheckBox = (CheckBox) findViewById(R.id.cb_random_color);
		blurCheckBox = (CheckBox) findViewById(R.id.cb_use_blur);
		clickablesCheckBox = (CheckBox) findViewById(R.id.cb_items_clickables);
		autoDismissCheckBox = (CheckBox) findViewById(R.id.cb_auto_dismiss);

		backLayout.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		confirmLayout.setOnClickListener(this);
		pictureLayout.setOnClickListener(this);
		introLayout.setOnClickListener(this);
		idRegionLayout.setOnClickListener(this);
		territoryLayout.setOnClickListener(this);
		cancelLayout.setOnClickListener(this);
		submitLayout.setOnClickListener(this);
		strLayout.setOnClickListener(this);
		idPostLayout.setOnClickListener(this);

		// 显示用户信息
		String avatar=AppConfig.avatarUrl+PrefsManager.getInstance().getUser().userId;
		ImageLoader.getInstance().displayImage(avatar, portraitView);
		nameView.setText(PrefsManager.getInstance().getUser().userName);
		introView.setText(PrefsManager.getInstance().getUser().intro);
		companyView.setText(PrefsManager.getInstance().getUser().ibName);
		postView.setText(PrefsManager.getInstance().getUser().ibPost);
		regionView.setText(PrefsManager.getInstance().getUser().province);
		
	    // cateList holds comma-separated category ids. A trailing comma is trimmed and written
	    // back to the stored user, so "3,7," becomes "3,7" and the split below yields no empty
	    // last id.
	    String terrIds=PrefsManager.getInstance().getUser().cateList;
		if(terrIds!=null){
			if(terrIds.endsWith(",")){
				terrIds=terrIds.substring(0, terrIds.length()-1);
			}
			PrefsManager.getInstance().getUser().cateList=terrIds;
			// The saved ids stand until territory is picked again, so confirm keeps them.
			territoryValue=terrIds;
			String[] ids = terrIds.split(",");
			List cateList=PrefsManager.getInstance().loadCates(this);
			String terrName="";
			// 根据已保存的领域 id 拼出对应的名称
			for (int i = 0; i < ids.length; i++) {
				for (int j = 0; j < cateList.size(); j++) {
					Map map=(Map)cateList.get(j);
					if(map.get("id").equals(ids[i])){
						terrName+=map.get("val")+" ";
					}
				}
			}
			// The joined names are kept on the in-memory user as well as shown in the row.
			PrefsManager.getInstance().getUser().territoryNames=terrName;
			territoryView.setText(terrName);
		}else{
			// With no saved ids the row is blank and territoryValue stays null.
			territoryView.setText("");
		}
	}
	/**
	 * Builds fresh picker settings from the province and city lists on every open. The panel then
	 * opens at its default position while pickerIndex is -1, or at pickerIndex otherwise.
	 */
	private void showRegionPicker(){
    	if (randomColorCheckBox.isChecked())
			randomColor();
		PickerSettings pickerSettings = new PickerSettingsBuilder()
		.withItems(AppConfig.provinceNames)
		.withSubItems(AppConfig.cityNames)
		.withPosition(-1)
		.withItemsClickables(false)
		.withAutoDismiss(false)
		.withUseBlur(false)
		.build();

		pickerUI.setSettings(pickerSettings);

		    if(pickerIndex==-1) pickerUI.togglePanel();
		    else pickerUI.togglePanel(pickerIndex);

	}

	// 生成随机颜色
	private int randomColor() {
		Random rnd = new Random();
		int color;
		color = Color.rgb(rnd.nextInt(255), rnd.nextInt(255), rnd.nextInt(255));
		return color;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.logError("requestCode", requestCode+"");
		if (requestCode == 2 || requestCode == 3 || requestCode == 4 || requestCode == 5||requestCode==6) {
			if (data == null || data.getExtras() == null)
				return;
		}
		// Codes 2, 5 and 6 all read "inName" because each opens InNameActivity. Code 3 reads
		// "intro" from IntroActivity. Code 4 reads the names and the comma-separated ids from
		// TerritoryActivity, keeping the ids in territoryValue for confirm.
		switch (requestCode) {
		case 2:
			String inName = data.getExtras().getString("inName");
			nameView.setText(inName);
			break;
		case 3:
			String intro = data.getExtras().getString("intro");
			introView.setText(intro);
			break;
		case 4:
			String territoly = data.getStringExtra("territory");
			territoryValue=data.getStringExtra("selectValue");
			territoryView.setText(territoly);
			break;
		case 5:
			String company = data.getExtras().getString("inName");
			companyView.setText(company);
			break;
		case 6:
			String post = data.getExtras().getString("inName");
			postView.setText(post);
			break;
		}
		// The picture branch keys on result code 1, not on the request code. The text sub-screens
		// answer with result codes 2, 3 and 4, so their replies do not reach this branch. A URI is
		// decoded into a full bitmap through the content resolver; otherwise the "data" thumbnail
		// in the extras is used. Either bitmap is uploaded and shown immediately.
		switch (resultCode) {
		case 1:
			if (data != null) {
				Uri originalUri = data.getData(); // 获得图片的uri
				if (originalUri != null) {
					Bitmap b;
					try {
						// 从相册中读出图片
						b = MediaStore.Images.Media.getBitmap(getContentResolver(), originalUri);
						if (b != null) {
							String url = AppConfig.baseUrl+ "/mapi/index.php?act=user_do&act_2=upload";
							HttpHelper.uploadAvatar(url, null, b, null);
							portraitView.setImageBitmap(b);
						}
					} catch (Exception e) {
						// A failed decode is printed and told to the user; the avatar stays unchanged.
						e.printStackTrace();
						Util.showToast(this, "图片读取失败,请重新选择");
					}
				}

				else {
					// With neither a URI nor extras there is no picture, and nothing changes.
					Bundle bundleExtras = data.getExtras();
					if (bundleExtras == null)
						return;
					// 获取缩略图
					Bitmap b = bundleExtras.getParcelable("data");
					if (b != null) {
						// 上传
						String url = AppConfig.baseUrl + "/mapi/index.php?act=user_do&act_2=upload";
						HttpHelper.uploadAvatar(url, null, b, null);
						portraitView.setImageBitmap(b);
					}
				}
			}
		}
	}

	/**
	 * Null when the user has no saved ids and no territory has been picked, and in that case
	 * confirm sends and saves null.
	 */
	private String territoryValue;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_id_back:
			finish();
			break;
		case R.id.act_id_confirm:
		    // The values come from the rows, so fields that were never edited are sent exactly as
		    // they were loaded. The local user is updated and saved right away, without waiting
		    // for EditUserInfoThread to report back through handler.
		    progressDialog = new ProgressDialog(this,android.R.style.Theme_Holo_Light_Panel);
		    progressDialog.show();
			String name = nameView.getText().toString();//  真实姓名
			String intro = introView.getText().toString();// 个人简介
			String region=regionView.getText().toString(); //地区
			String territory = territoryView.getText().toString();// 关注领域
			String company=companyView.getText().toString();  //所在公司
			String post=postView.getText().toString();  //职位
			new EditUserInfoThread(this, handler, name, company, post, intro, region, territoryValue).start();
			UserInfo user = PrefsManager.getInstance().getUser();
			user.userName = name;
			user.ibName=company;
			user.ibPost=post;
			user.intro = intro;
			user.province=region;
			// For saved ids this is the space-separated text built in initViews; after a pick it
			// is the comma-joined names returned by TerritoryActivity.
			user.territoryNames=territory;
			// territoryValue holds the saved ids, or the ids of a request 4 reply.
			user.cateList=territoryValue;
			PrefsManager.getInstance().saveUser(this);
			break;
		case R.id.act_id_picture:
			// Request 1 opens the picture chooser, whose reply is handled by result code in
			// onActivityResult.
			Util.startActivityForResult(this, SelectPicPopupWindow.class, 1);
			break;
		case R.id.act_id_idname_layout:
			// Name, company and post share InNameActivity under request codes 2, 5 and 6, with
			// limits of 10, 20 and 10. Each limit is passed as a string because InNameActivity
			// parses "maxCount" with Integer.parseInt.
			Map<String, String> nameExtras = new HashMap<String, String>();
			nameExtras.put("maxCount", 10 + "");
			nameExtras.put("title", "真实姓名");
			nameExtras.put("content", nameView.getText().toString());
			Util.startActivityForResultWithExtras(this, InNameActivity.class, 2,nameExtras);
			break;
			case R.id.act_id_str:
				Map<String, String> companyExtras = new HashMap<String, String>();
				companyExtras.put("title", "公司");
				companyExtras.put("maxCount", 20 + "");
				companyExtras.put("content", companyView.getText().toString());
				Util.startActivityForResultWithExtras(this, InNameActivity.class, 5,companyExtras);
				break;
			case R.id.act_id_post:
				Map<String, String> postExtras= new HashMap<String, String>();
				postExtras .put("maxCount", 10 + "");
				postExtras .put("title", "职位");
				postExtras .put("content", postView.getText().toString());
				Util.startActivityForResultWithExtras(this, InNameActivity.class, 6,postExtras);
			break;
		case R.id.act_id_intro:
			// Intro uses IntroActivity under request code 3 with a 120-character limit.
			Map<String, String> introExtras = new HashMap<String, String>();
			introExtras.put("title", "简介");
			introExtras.put("content", introView.getText().toString());
			introExtras.put("maxCount", 120 + "");
			Util.startActivityForResultWithExtras(this, IntroActivity.class, 3,introExtras);
			break;
		case R.id.act_id_territory:
			// No type of 1 is set here, so TerritoryActivity returns its choice as the reply to
			// request 4 rather than saving it itself.
			Util.startActivityForResult(this,TerritoryActivity.class, 4);
			break;
        case R.id.act_id_region:
        	showRegionPicker();
        	break;
        case R.id.pickerui_cancel:
        	// Closes the panel and leaves the region row unchanged.
        	pickerUI.togglePanel();
	           break;
        case R.id.pickerui_submit:
               // The region row receives selectedRegion, and confirm later sends that row's text.
               regionView.setText(selectedRegion);
		       pickerUI.togglePanel();
		       break;
		default:
			break;
		}
	}

	/**
	 * Passed to EditUserInfoThread on confirm to receive its outcome.
	 */
	Handler handler = new IdMessageHandler(this);
	/**
	 * Starts at -1, which opens the picker without a preset position.
	 */
	int pickerIndex = -1;

	private CheckBox randomColorCheckBox;
	private CheckBox blurCheckBox;
	private CheckBox clickablesCheckBox;
	private CheckBox autoDismissCheckBox;
	String selectedRegion;
	private List countries;
    private PickerUI pickerUI;

	@Override
	protected void onDestroy() {
		// Dismisses the confirm dialog if one was created, so it does not outlive the window.
		if (progressDialog != null)
			progressDialog.dismiss();
		super.onDestroy();
	}
}
