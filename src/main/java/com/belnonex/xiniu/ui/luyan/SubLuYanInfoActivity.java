/*
 * Collects company details in a form and sends them with AddDealTask. Text rows open
 * InNameActivity or IntroActivity for a result, which onActivityResult matches back by request
 * code. List rows open the one shared PickerUI, whose listener stores the choice in selectedValue
 * and whose submit button copies it into the field named by pickerTarget. Each field's initial
 * text is kept in originalValues as its "unset" marker, used both to block submission and to keep
 * that text out of the editors. The task's result arrives on SubLuYanHandler.
 */
package com.belnonex.xiniu.ui.luyan;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.task.AddDealTask;
import com.belnonex.xiniu.ui.own.InNameActivity;
import com.belnonex.xiniu.ui.own.IntroActivity;
import com.belnonex.xiniu.util.Util;
import com.belnonex.xiniu.wedgit.chooser.PickerSettings;
import com.belnonex.xiniu.wedgit.chooser.PickerSettingsBuilder;
import com.belnonex.xiniu.wedgit.chooser.PickerUI;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SubLuYanInfoActivity extends Activity implements View.OnClickListener{

	
	private RelativeLayout backLayout;
	private RelativeLayout submitLayout;
	
	private RelativeLayout cmyNameLayout;
	private TextView cmyNameText;
	
	private RelativeLayout industryLayout;
	private TextView industryText;
	
	private RelativeLayout cityLayout;
	private TextView cityText;
	
	private RelativeLayout processLayout;
	private TextView processText;
	
	private RelativeLayout waysLayout;
	private TextView waysText;
	
	private RelativeLayout revenueLayout;
	private TextView revenueText;
	
	private RelativeLayout introLayout;
	private TextView introText;
	
	private RelativeLayout nameLayout;
	private TextView nameText;
	
	private RelativeLayout phoneLayout;
	private TextView phoneText;
	
	private RelativeLayout weixinLayout;
	private TextView weixinText;
	
	/**
	 * Reused for every editor launch, and each branch puts title, content and maxCount, so no
	 * value carries over from the previous field.
	 */
	private HashMap extras;
	
	/**
	 * Maps each required TextView to the text it showed at creation, and a field whose text still
	 * equals its entry counts as unfilled. Name and phone are not keys, so they never block
	 * submission.
	 */
	private Map originalValues;
	
	private CheckBox randomColorCheck;
	private CheckBox useBlurCheck;
	private CheckBox clickablesCheck;
	private CheckBox autoDismissCheck;
	
	/**
	 * Options for the single-level pickers, read from string-array resources. Arrays.asList gives
	 * fixed-size lists backed by those arrays.
	 */
	private List industryList;
	private List countriesList;
	private List processList;
	private List waysList;
	private List revenueList;
	
	/**
	 * Package-visible so SubLuYanHandler can hide it. submitInfo shows it and onDestroy dismisses
	 * it.
	 */
	ProgressDialog progressDialog;
	
	private PickerUI pickerUi;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subluyaninfo);
		Util.initStatusBar(this);
		
		backLayout = (RelativeLayout) findViewById(R.id.act_subcmyinfo_back);
		backLayout.setOnClickListener(this);
		
		cmyNameLayout = (RelativeLayout) findViewById(R.id.act_subcmyinfo_cmyname);
		cmyNameLayout.setOnClickListener(this);
		
		cmyNameText = (TextView) findViewById(R.id.act_subcmyinfo_setcmyname);
		
		cityLayout = (RelativeLayout) findViewById(R.id.act_subcmyinfo_city);
		cityLayout.setOnClickListener(this);
		
		cityText = (TextView) findViewById(R.id.act_subcmyinfo_setcity);
		
		processLayout = (RelativeLayout) findViewById(R.id.act_subcmyinfo_process);
		processLayout.setOnClickListener(this);
		
		processText = (TextView) findViewById(R.id.act_subcmyinfo_setprocess);
		
		waysLayout = (RelativeLayout) findViewById(R.id.act_subcmyinfo_ways);
		waysLayout.setOnClickListener(this);
		
		waysText = (TextView) findViewById(R.id.act_subcmyinfo_setway);
		
		revenueLayout = (RelativeLayout) findViewById(R.id.act_subcmyinfo_revenue);
		revenueLayout.setOnClickListener(this);
		
		revenueText = (TextView) findViewById(R.id.act_subcmyinfo_setrevenue);
		
		introLayout = (RelativeLayout) findViewById(R.id.act_subcmyinfo_cmydes);
		introLayout.setOnClickListener(this);
		
		introText = (TextView) findViewById(R.id.act_subcmyinfo_setcmydes);
		
		nameLayout = ((RelativeLayout) findViewById(R.id.act_subcmyinfo_name));
		nameLayout.setOnClickListener(this);
		
		nameText = (TextView) findViewById(R.id.act_subcmyinfo_setname);
		
		// The phone row gets no click listener, so phone keeps its prefilled value unless a result
		// arrives under request code 4.
		phoneLayout = (RelativeLayout) findViewById(R.id.act_subcmyinfo_pho);
		
		phoneText = (TextView) findViewById(R.id.act_subcmyinfo_setpho);
		
		weixinLayout = (RelativeLayout) findViewById(R.id.act_subcmyinfo_weixin);
		weixinText = (TextView) findViewById(R.id.act_subcmyinfo_setweixin);
		weixinLayout.setOnClickListener(this);
		
		industryLayout = (RelativeLayout) findViewById(R.id.act_subcmyinfo_industry);
		industryLayout.setOnClickListener(this);
		industryText = (TextView) findViewById(R.id.act_subcmyinfo_setindustry);
		
		submitLayout = (RelativeLayout) findViewById(R.id.act_subcmyinfo_sub);
		submitLayout.setOnClickListener(this);
		
		industryList = Arrays.asList(getResources().getStringArray(R.array.industry_array));
		countriesList = Arrays.asList(getResources().getStringArray(R.array.countries_array));
		processList = Arrays.asList(getResources().getStringArray(R.array.process_array));
		waysList = Arrays.asList(getResources().getStringArray(R.array.ways_array));
		revenueList = Arrays.asList(getResources().getStringArray(R.array.revenue_array));
		
		pickerUi = (PickerUI) findViewById(R.id.picker_ui_view_sub);
		
		randomColorCheck = (CheckBox) findViewById(R.id.cb_random_color_sub);
		useBlurCheck = (CheckBox) findViewById(R.id.cb_use_blur_sub);
		clickablesCheck = (CheckBox) findViewById(R.id.cb_items_clickables_sub);
		autoDismissCheck = (CheckBox) findViewById(R.id.cb_auto_dismiss_sub);
		
		pickerUi.setItems(this, industryList);
		
		pickerUi.setColorTextCenter(R.color.black);
		pickerUi.setColorTextNoCenter(R.color.black_hui);
		pickerUi.setBackgroundColorPanel(R.color.background_picker);
		pickerUi.setLinesColor(getResources().getColor(
		        R.color.background_picker));
		
		// A choice reaches a field only through the pickerui_submit button, which calls
		// applySelection and then closes the panel.
		pickerUi.setItemsClickables(false);
		pickerUi.setAutoDismiss(false);
		
		pickerUi.setOnClickItemPickerUIListener(new SubLuYanPickerListener(this));
		
		findViewById(R.id.pickerui_submit).setOnClickListener(this);
		findViewById(R.id.pickerui_cancel).setOnClickListener(this);
		
		// Starts with only title, and the other keys are added on the first editor click.
		extras = new HashMap();
		extras.put("title", "");
		
		progressDialog = new ProgressDialog(this, android.R.style.Theme_Holo_Light_Panel);
		
		// Name and phone are prefilled from the stored user before the snapshot below, so that
		// text is not treated as a placeholder.
		nameText.setText(PrefsManager.getInstance().getUser().userName);
		phoneText.setText(""+PrefsManager.getInstance().getUser().mobile);
		// Keys are the TextView objects themselves, compared by identity. The snapshot must come
		// after every setText above and before any user edit.
		originalValues = new HashMap();
		originalValues.put(cmyNameText, cmyNameText.getText().toString());
		originalValues.put(cityText, cityText.getText().toString());
		originalValues.put(industryText, industryText.getText().toString());
		originalValues.put(processText, processText.getText().toString());
		originalValues.put(revenueText, revenueText.getText().toString());
		originalValues.put(waysText, waysText.getText().toString());
		originalValues.put(introText, introText.getText().toString());
		originalValues.put(weixinText, weixinText.getText().toString());
	}
	
	/**
	 * Two-level picker with provinces as items and AppConfig.cityNames as sub-items. The other
	 * settings match showPicker, so both kinds of picker behave alike on the shared panel.
	 */
	private void showCityPicker() {
		
		if(randomColorCheck.isChecked()) {
			randomColor();
		}
		
		PickerSettings pickerSettings = new PickerSettingsBuilder()
            .withItems(AppConfig.provinceNames)
            .withSubItems(AppConfig.cityNames)
            .withPosition(-1)
            .withItemsClickables(false)
            .withAutoDismiss(false)
            .withUseBlur(false)
            .build();

		pickerUi.setSettings(pickerSettings);
		
		pickerUi.togglePanel();
	}

	/**
	 * Reconfigures the shared PickerUI with the given options before opening it. The caller must
	 * set pickerTarget first so that the later submit writes to the right field.
	 */
	private void showPicker(List values){
	
		if(randomColorCheck.isChecked()) {
			randomColor();
		}
		
		PickerSettings pickerSettings = new PickerSettingsBuilder()
	            .withItems(values)
	            .withPosition(-1)
	            .withItemsClickables(false)
	            .withAutoDismiss(false)
	            .withUseBlur(false)
	            .build();

		pickerUi.setSettings(pickerSettings);
		
		pickerUi.togglePanel();
	}
	
	/**
	 * nextInt(255) returns 0 to 254, so each colour component stays in that range.
	 */
	private int randomColor() {
	    Random rand = new Random();
	    int r = rand.nextInt(255);
	    int g = rand.nextInt(255);
	    int b = rand.nextInt(255);
	    return Color.rgb(r,g,b);
	}
	
	/**
	 * Last string reported by SubLuYanPickerListener, null until the first report. It is not reset
	 * when another picker opens.
	 */
	String selectedValue;
	/**
	 * Field that applySelection writes, with 0 industry, 1 city, 2 process, 3 ways and 4 revenue.
	 * onClick sets it just before opening the picker.
	 */
	private int pickerTarget;
	
	/**
	 * Request codes match onClick, with 2 company name, 3 contact name, 5 intro and 6 weixin,
	 * while 4 fills phone. The intro editor answers under "intro" and the others under "inName".
	 * The field is updated whenever data has extras, whatever resultCode is.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// A cancelled editor normally returns no intent, so the field keeps its current text.
		if(data == null || data.getExtras() == null) {
			return;
		}
		
		switch (requestCode) {
		case 2:
			String companyName = data.getExtras().getString("inName");
			cmyNameText.setText(companyName);
			break;
		case 3:
			String name = data.getExtras().getString("inName");
			nameText.setText(name);
			break;
		case 4:
			String phone = data.getExtras().getString("inName");
			phoneText.setText(phone);
			break;
		case 5:
			String intro = data.getExtras().getString("intro");
			introText.setText(intro);
			break;
		case 6:
			String weixin = data.getExtras().getString("inName");
			weixinText.setText(weixin);
			break;
		}
	}
	
	/**
	 * Stops at the first unfilled field in HashMap iteration order, which need not match the
	 * screen order. For company name a fixed prompt is shown, and for the others the toast shows
	 * that field's initial text.
	 */
	private boolean validateInputs() {
		
		for (Object key : originalValues.keySet()) {
			
			// a field still showing its initial text has not been filled in
			if(((TextView) key).getText().toString().equals(originalValues.get(key))) {
				
				if(key == cmyNameText) {
					Toast.makeText(this, "请您输入企业名称", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, (CharSequence) originalValues.get(key), Toast.LENGTH_SHORT).show();
				}
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Copies selectedValue into the field chosen by pickerTarget, and any other target value
	 * writes nothing.
	 */
	private void applySelection() {
		
		switch (pickerTarget) {
		case 0:
			industryText.setText(selectedValue);
			break;
		case 1:
			cityText.setText(selectedValue);
			break;
		case 2:
			processText.setText(selectedValue);
			break;
		case 3:
			waysText.setText(selectedValue);
			break;
		case 4:
			revenueText.setText(selectedValue);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.act_subcmyinfo_back:
			finish();
			break;
		case R.id.act_subcmyinfo_cmyname:
			extras.put("title", "企业名称");
			extras.put("maxCount", "10");
			// Sends the current text only if it differs from the initial text, so an untouched
			// field opens its editor empty.
			if(!cmyNameText.getText().toString().equals(originalValues.get(cmyNameText))) {
				extras.put("content", cmyNameText.getText().toString());
			} else {
				extras.put("content", "");
			}
			// Request code 2 routes the returned "inName" back to cmyNameText in onActivityResult.
			Util.startActivityForResultWithExtras(this, InNameActivity.class, 2, extras);
			highlightSelected(cmyNameLayout);
			break;
		case R.id.act_subcmyinfo_industry:
			// Set before showPicker so that a later pickerui_submit writes to industryText.
			pickerTarget = 0;
			showPicker(industryList);
			highlightSelected(industryLayout);
			break;
		case R.id.act_subcmyinfo_city:
			pickerTarget = 1;
			showCityPicker();
			highlightSelected(cityLayout);
			break;
		case R.id.act_subcmyinfo_process:
			pickerTarget = 2;
			showPicker(processList);
			highlightSelected(processLayout);
			break;
		case R.id.act_subcmyinfo_ways:
			pickerTarget = 3;
			showPicker(waysList);
			highlightSelected(waysLayout);
			break;
		case R.id.act_subcmyinfo_revenue:
			pickerTarget = 4;
			showPicker(revenueList);
			highlightSelected(revenueLayout);
			break;
		case R.id.act_subcmyinfo_cmydes:
			extras.put("title", "企业介绍");
			if(!introText.getText().toString().equals(originalValues.get(introText))) {
				extras.put("content", introText.getText().toString());
			} else {
				extras.put("content", "");
			}
			// Intro allows 120 characters, against 10 for names and 30 for weixin.
			extras.put("maxCount", "120");
			Util.startActivityForResultWithExtras(this, IntroActivity.class, 5, extras);
			highlightSelected(introLayout);
			break;
		case R.id.act_subcmyinfo_name:
			extras.put("title", "联系人");
			// No placeholder check here, because the contact name was prefilled from the stored
			// user and is passed as it is.
			extras.put("content", nameText.getText().toString());
			extras.put("maxCount", "10");
			Util.startActivityForResultWithExtras(this, InNameActivity.class, 3, extras);
			highlightSelected(nameLayout);
			break;
		case R.id.act_subcmyinfo_weixin:
			extras.put("title", "微信号");
			extras.put("maxCount", "30");
			if(!weixinText.getText().toString().equals(originalValues.get(weixinText))) {
				extras.put("content", weixinText.getText().toString());
			} else {
				extras.put("content", "");
			}
			Util.startActivityForResultWithExtras(this, InNameActivity.class, 6, extras);
			highlightSelected(weixinLayout);
			break;
		case R.id.act_subcmyinfo_sub:
			submitInfo();
			break;
		// Closes the panel without applying, so selectedValue stays set but no field changes.
		case R.id.pickerui_cancel:
			pickerUi.togglePanel();
			break;
		case R.id.pickerui_submit:
			// Must run before the panel closes so that the pending choice lands in the target
			// field.
			applySelection();
			pickerUi.togglePanel();
			break;
		default:
			break;
		}
	}

	/**
	 * Runs only when validateInputs passes, and shows the progress dialog that SubLuYanHandler
	 * hides when the result arrives. The request sends type fixed to "4", user_id and pwd from the
	 * stored user, and the visible text of each field for the rest.
	 */
	private void submitInfo() {
		
		if(validateInputs()) {
			progressDialog.show();
			
			AddDealTask task = new AddDealTask(this, handler);
			Map values = new HashMap();
			values.put("mobile", phoneText.getText().toString());
			values.put("pwd", PrefsManager.getInstance().getUser().password);
			values.put("user_id", ""+PrefsManager.getInstance().getUser().userId);
			values.put("name", cmyNameText.getText().toString());
			values.put("type", "4");
			values.put("category", industryText.getText().toString());
			values.put("region", cityText.getText().toString());
			values.put("contact_name", nameText.getText().toString());
			values.put("revenue_scale", revenueText.getText().toString());
			values.put("ipo_progress", processText.getText().toString());
			values.put("financing_type", waysText.getText().toString());
			values.put("intro", introText.getText().toString());
			values.put("weixin_code", weixinText.getText().toString());

			task.setParams(values);
			task.start();	
		}
	}
	
    /**
     * Built by a field initializer, so it exists before onCreate. It reads progressDialog from
     * this activity, which onCreate sets.
     */
    Handler handler = new SubLuYanHandler(this);
	
    /**
     * Resets every row to white, then marks the given row with tab_bg, so only one row is
     * highlighted at a time.
     */
    private void highlightSelected(View view) {
    	
    	cmyNameLayout.setBackgroundColor(getResources().getColor(R.color.white));
    	industryLayout.setBackgroundColor(getResources().getColor(R.color.white));
    	cityLayout.setBackgroundColor(getResources().getColor(R.color.white));
    	processLayout.setBackgroundColor(getResources().getColor(R.color.white));
    	waysLayout.setBackgroundColor(getResources().getColor(R.color.white));
    	introLayout.setBackgroundColor(getResources().getColor(R.color.white));
    	cityLayout.setBackgroundColor(getResources().getColor(R.color.white));
    	processLayout.setBackgroundColor(getResources().getColor(R.color.white));
    	phoneLayout.setBackgroundColor(getResources().getColor(R.color.white));
    	revenueLayout.setBackgroundColor(getResources().getColor(R.color.white));
    	nameLayout.setBackgroundColor(getResources().getColor(R.color.white));
    	introLayout.setBackgroundColor(getResources().getColor(R.color.white));
    	weixinLayout.setBackgroundColor(getResources().getColor(R.color.white));
    	
    	view.setBackgroundColor(getResources().getColor(R.color.tab_bg));
	}
    
	@Override
	protected void onDestroy() {
		// dismiss rather than hide removes the dialog window together with the activity, so no
		// window is left attached after it is destroyed.
		progressDialog.dismiss();
		super.onDestroy();
	}
}
