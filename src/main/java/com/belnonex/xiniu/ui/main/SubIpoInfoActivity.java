/*
 * Form screen for submitting a company listing request. onCreate reads the intent type for the
 * title, binds every row, loads the picker lists from resources and records each required field's
 * initial text in defaultTexts. Free-text rows are edited in InNameActivity or IntroActivity and
 * return through onActivityResult by request code. The industry, city and revenue rows share one
 * PickerUI, and applySelection writes pickedValue into the row named by pickerTarget. Submitting
 * first checks that no tracked field still shows its initial text, then sends the form through
 * AddDealTask, which reports back through handler.
 */
package com.belnonex.xiniu.ui.main;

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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SubIpoInfoActivity extends Activity implements View.OnClickListener {

	private RelativeLayout backLayout;
	private RelativeLayout companyNameLayout;
	private TextView companyNameText;
	private RelativeLayout cityLayout;
	private TextView cityText;
	private RelativeLayout codeLayout;
	private TextView codeText;
	private RelativeLayout revenueLayout;
	private TextView revenueText;
	private RelativeLayout introLayout;
	private TextView introText;
	private RelativeLayout contactLayout;
	private TextView contactText;
	private RelativeLayout phoneLayout;
	private TextView phoneText;
	private RelativeLayout ipoLayout;
	private RelativeLayout industryLayout;
	private TextView industryText;
	/**
	 * A single map reused for every editor launch. Each launching branch in onClick sets title,
	 * content and maxCount before starting the editor, so values left from the previous row are
	 * overwritten.
	 */
	private HashMap dialogExtras;
	ProgressDialog progressDialog;
	/**
	 * Comes from the intent's "type" extra. "1" selects the first title and anything else selects
	 * the second; the value is sent unchanged as the request's type parameter.
	 */
	private String ipoType;
	/**
	 * Maps each required TextView to the text it had right after onCreate, and a field still equal
	 * to that text counts as not filled in. The contact and phone fields are not tracked.
	 */
	private Map defaultTexts;

	/**
	 * Loaded from string-array resources in onCreate. industryList and revenueList are the items
	 * fed to the picker.
	 */
	private List industryList;
	private List countryList;
	private List waysList;
	private List revenueList;

	private CheckBox autoDismissCheck;
	private CheckBox itemsClickablesCheck;
	private CheckBox useBlurCheck;
	private CheckBox randomColorCheck;
	private PickerUI pickerView;

	/**
	 * The latest picker choice. It is package-visible, and applySelection copies it into the row
	 * chosen by pickerTarget.
	 */
	String pickedValue;

	/**
	 * Set in onClick just before a picker opens and kept until the next one opens. It starts at 0,
	 * so the industry row is the target by default.
	 */
	private int pickerTarget;
	
	
	/**
	 * Runs only when validateForm passes. It shows the progress dialog, builds the request from
	 * the current row texts plus the stored user's password and userId, and starts AddDealTask
	 * with handler as its reply channel.
	 */
	private void submitIpo() {
		if (validateForm()) {
			progressDialog.show();
			AddDealTask task = new AddDealTask(this, this.handler);
			Map params = new HashMap();
			params.put("mobile", phoneText.getText().toString());
			params.put("pwd", PrefsManager.getInstance().getUser().password);
			// userId is concatenated with an empty string so the map holds a String, like every
			// other parameter.
			params.put("user_id",
					"" + PrefsManager.getInstance().getUser().userId);
			params.put("name", companyNameText.getText().toString());
			params.put("type", ipoType);
			params.put("category", industryText.getText().toString());
			params.put("region", cityText.getText().toString());
			params.put("contact_name", contactText.getText().toString());
			params.put("revenue_scale", revenueText.getText().toString());
			params.put("financing_type", codeText.getText().toString());
			params.put("intro", introText.getText().toString());
			params.put("company_code", codeText.getText().toString());
			task.setParams(params);
			task.start();
		}
	}

	/**
	 * Paints eight rows white, then tints the given row with tab_bg. The order matters: the given
	 * view is one of those rows and would otherwise be repainted white.
	 */
	private void highlightSelectedRow(View view) {
		companyNameLayout.setBackgroundColor(this.getResources().getColor(
				R.color.white));
		industryLayout.setBackgroundColor(this.getResources().getColor(
				R.color.white));
		cityLayout.setBackgroundColor(this.getResources().getColor(
				R.color.white));
		codeLayout.setBackgroundColor(this.getResources().getColor(
				R.color.white));
		introLayout.setBackgroundColor(this.getResources().getColor(
				R.color.white));
		phoneLayout.setBackgroundColor(this.getResources().getColor(
				R.color.white));
		revenueLayout.setBackgroundColor(this.getResources().getColor(
				R.color.white));
		contactLayout.setBackgroundColor(this.getResources().getColor(
				R.color.white));
		view.setBackgroundColor(this.getResources().getColor(R.color.tab_bg));
	}

	/**
	 * Replaces the picker's settings with the given list, no sub-items, position -1, and
	 * auto-dismiss, clickable items and blur all off. It then toggles the panel.
	 */
	private void showListPicker(List list) {

		if (randomColorCheck.isChecked()) {
			randomColor();
		}
		PickerSettings pickerSettings = new PickerSettingsBuilder()
				.withItems(list)
				.withSubItems(null)
				.withPosition(-1)
				.withAutoDismiss(false)
				.withItemsClickables(false)
				.withUseBlur(false)
				.build();
		pickerView.setSettings(pickerSettings);
		pickerView.togglePanel();
	}

	/**
	 * Walks defaultTexts and stops at the first field whose text still equals its initial value.
	 * It toasts that initial text as the hint, or a fixed prompt for the company name row, and
	 * returns false. HashMap order decides which field is reported: with both city and revenue
	 * untouched, only one toast appears.
	 */
	private boolean validateForm() {

		boolean valid = true;
		Iterator iter = defaultTexts.keySet().iterator();
		while (iter.hasNext()) {
			TextView textView = (TextView) iter.next();
			if (textView.getText().toString()
					.equals(defaultTexts.get(textView))) {
				if (textView != companyNameText) {
					Toast.makeText(this, (CharSequence) defaultTexts.get(textView),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, "请您输入企业名称", Toast.LENGTH_SHORT).show();
				}
				valid = false;
				break;
			}
		}

		return valid;
	}

	/**
	 * Any pickerTarget value outside the listed ones leaves every row unchanged.
	 */
	private void applySelection() {

		// 0 industry, 1 city, 3 company code, 4 revenue
		switch (pickerTarget) {
		case 0:
			industryText.setText(pickedValue);
			break;
		case 1:
			cityText.setText(pickedValue);
			break;
		case 3:
			codeText.setText(pickedValue);
			break;
		case 4:
			revenueText.setText(pickedValue);
			break;
		default:
			break;
		}
	}

	/**
	 * Same setup as showListPicker, but with province names as items and AppConfig.cityNames as
	 * sub-items.
	 */
	private void showCityPicker() {

		if (randomColorCheck.isChecked()) {
			randomColor();
		}
		PickerSettings pickerSettings = new PickerSettingsBuilder()
				.withItems(AppConfig.provinceNames)
				.withSubItems(AppConfig.cityNames)
				.withPosition(-1)
				.withAutoDismiss(false)
				.withItemsClickables(false)
				.withUseBlur(false)
				.build();
		pickerView.setSettings(pickerSettings);
		pickerView.togglePanel();
	}

	/**
	 * Each channel is drawn from 0 to 254, because nextInt(255) excludes 255; alpha is fully
	 * opaque.
	 */
	private int randomColor() {

		Random rnd = new Random();
		return Color.rgb(rnd.nextInt(255), rnd.nextInt(255), rnd.nextInt(255));
	}

	/**
	 * Handed to AddDealTask in submitIpo so the task's results come back to this screen.
	 */
	Handler handler = new SubIpoInfoHandler(this);

	/**
	 * Results without extras are ignored. The request code selects the row: codes 2, 3 and 4 read
	 * the "inName" extra, and code 5 reads "intro".
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (null != data && null != data.getExtras()) {
			// request codes: 2 company name, 3 contact, 4 company code, 5 intro
			switch (requestCode) {
			case 2:
				String cmyName = data.getExtras().getString("inName");
				companyNameText.setText(cmyName);
				break;
			case 3:
				String name = data.getExtras().getString("inName");
				contactText.setText(name);
				break;
			case 4:
				String cmyCode = data.getExtras().getString("inName");
				codeText.setText(cmyCode);
				break;
			case 5:
				String cmyDes = data.getExtras().getString("intro");
				introText.setText(cmyDes);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Dispatches clicks on every row, the submit button and the picker's own submit and cancel
	 * buttons. Editor rows fill dialogExtras with a title, a maxCount value (10, 20 or 120) and
	 * the current text, then start the editor with the request code that onActivityResult maps
	 * back. Picker rows set pickerTarget before opening the picker. Both kinds of row then
	 * highlight themselves.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.act_subipoinfo_back:
			finish();
			break;
		case R.id.act_subipoinfo_cmyname:
			dialogExtras.put("title", "企业名称");
			dialogExtras.put("maxCount", "10");
			if (companyNameText.getText().toString() != defaultTexts
					.get(companyNameText)) {
				dialogExtras.put("content", companyNameText.getText()
						.toString());
			} else {
				dialogExtras.put("content", "");
			}
			Util.startActivityForResultWithExtras(this, InNameActivity.class,
					2, dialogExtras);
			highlightSelectedRow(companyNameLayout);
			break;
		case R.id.act_subipoinfo_cmycode:
			dialogExtras.put("title", "企业代码");
			dialogExtras.put("maxCount", "20");
			if (codeText.getText().toString() != defaultTexts.get(codeText)) {
				dialogExtras.put("content", codeText.getText().toString());
			} else {
				dialogExtras.put("content", "");
			}
			Util.startActivityForResultWithExtras(this, InNameActivity.class,
					4, dialogExtras);
			highlightSelectedRow(codeLayout);
			break;
		case R.id.act_subipoinfo_cmydes:
			dialogExtras.put("title", "企业介绍");
			if (introText.getText().toString() != defaultTexts.get(introText)) {
				dialogExtras.put("content", introText.getText().toString());
			} else {
				dialogExtras.put("content", "");
			}

			dialogExtras.put("maxCount", "120");
			Util.startActivityForResultWithExtras(this, IntroActivity.class,
					5, dialogExtras);
			highlightSelectedRow(introLayout);
			break;
		case R.id.act_subipoinfo_name:
			dialogExtras.put("title", "联系人");
			// The contact row has no entry in defaultTexts, so its current text, prefilled with
			// the user name in onCreate, is passed as is.
			dialogExtras.put("content", contactText.getText().toString());
			dialogExtras.put("maxCount", "10");
			Util.startActivityForResultWithExtras(this, InNameActivity.class,
					3, dialogExtras);
			highlightSelectedRow(contactLayout);
			break;
		case R.id.act_subipoinfo_ipo:
			submitIpo();
			break;
		case R.id.act_subipoinfo_industry:
			pickerTarget = 0;
			showListPicker(industryList);
			highlightSelectedRow(industryLayout);
			break;

		case R.id.act_subipoinfo_city:
			pickerTarget = 1;
			showCityPicker();
			highlightSelectedRow(cityLayout);
			break;

		case R.id.act_subipoinfo_revenue:
			pickerTarget = 4;
			showListPicker(revenueList);
			highlightSelectedRow(revenueLayout);
			break;

		// Submit writes pickedValue into the target row and then toggles the panel. Cancel only
		// toggles it and leaves the row as it was.
		case R.id.pickerui_submit:
			applySelection();
			pickerView.togglePanel();
			break;
		case R.id.pickerui_cancel:
			pickerView.togglePanel();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subipoinfo);
		Util.initStatusBar(this);
		
		// The caller must supply the "type" extra; without it ipoType is null and the equals call
		// throws.
		ipoType = getIntent().getStringExtra("type");
		TextView title = (TextView) findViewById(R.id.title);
		if (ipoType.equals("1")) {
			title.setText("我要挂牌");
		} else {
			title.setText("我要做市");
		}

		backLayout = (RelativeLayout) findViewById(R.id.act_subipoinfo_back);
		backLayout.setOnClickListener(this);
		companyNameLayout = (RelativeLayout) findViewById(R.id.act_subipoinfo_cmyname);
		companyNameLayout.setOnClickListener(this);
		companyNameText = (TextView) findViewById(R.id.act_subipoinfo_setcmyname);
		cityLayout = (RelativeLayout) findViewById(R.id.act_subipoinfo_city);
		cityLayout.setOnClickListener(this);
		cityText = (TextView) findViewById(R.id.act_subipoinfo_setcity);
		codeLayout = (RelativeLayout) findViewById(R.id.act_subipoinfo_cmycode);
		codeLayout.setOnClickListener(this);
		codeText = (TextView) findViewById(R.id.act_subipoinfo_setcmycode);
		revenueLayout = (RelativeLayout) findViewById(R.id.act_subipoinfo_revenue);
		revenueLayout.setOnClickListener(this);
		revenueText = (TextView) findViewById(R.id.act_subipoinfo_setrevenue);
		introLayout = (RelativeLayout) findViewById(R.id.act_subipoinfo_cmydes);
		introLayout.setOnClickListener(this);
		introText = (TextView) findViewById(R.id.act_subipoinfo_setcmydes);
		contactLayout = (RelativeLayout) findViewById(R.id.act_subipoinfo_name);
		contactLayout.setOnClickListener(this);
		contactText = (TextView) findViewById(R.id.act_subipoinfo_setname);
		// The phone row gets no click listener, so its prefilled mobile number cannot be edited on
		// this screen.
		phoneLayout = (RelativeLayout) findViewById(R.id.act_subipoinfo_pho);
		phoneText = (TextView) findViewById(R.id.act_subipoinfo_setpho);

		industryLayout = (RelativeLayout) findViewById(R.id.act_subipoinfo_industry);
		industryLayout.setOnClickListener(this);
		industryText = (TextView) findViewById(R.id.act_subipoinfo_setindustry);

		ipoLayout = (RelativeLayout) findViewById(R.id.act_subipoinfo_ipo);
		ipoLayout.setOnClickListener(this);

		industryList = Arrays.asList(getResources().getStringArray(
				R.array.industry_array));
		countryList = Arrays.asList(getResources().getStringArray(
				R.array.countries_array));
		waysList = Arrays.asList(getResources().getStringArray(
				R.array.ways_array));
		revenueList = Arrays.asList(getResources().getStringArray(
				R.array.revenue_array));

		pickerView = (PickerUI) findViewById(R.id.picker_ui_view_ipo);
		randomColorCheck = (CheckBox) findViewById(R.id.cb_random_color_ipo);
		useBlurCheck = (CheckBox) findViewById(R.id.cb_use_blur_ipo);
		itemsClickablesCheck = (CheckBox) findViewById(R.id.cb_items_clickables_ipo);
		autoDismissCheck = (CheckBox) findViewById(R.id.cb_auto_dismiss_ipo);
		// The picker starts with the industry list, and each picker row later replaces these items
		// through setSettings.
		pickerView.setItems(this, industryList);
		pickerView.setColorTextCenter(R.color.black);
		pickerView.setColorTextNoCenter(R.color.black_hui);
		pickerView.setBackgroundColorPanel(R.color.background_picker);
		pickerView.setLinesColor(this.getResources().getColor(
				R.color.background_picker));
		pickerView.setItemsClickables(false);
		pickerView.setAutoDismiss(false);
		pickerView
				.setOnClickItemPickerUIListener(new SubIpoChooserListener(
						this));

		// The picker's own submit and cancel buttons are routed to this activity's onClick.
		findViewById(R.id.pickerui_submit).setOnClickListener(this);
		findViewById(R.id.pickerui_cancel).setOnClickListener(this);
		dialogExtras = new HashMap();
		dialogExtras.put("title", "");

		progressDialog = new ProgressDialog(SubIpoInfoActivity.this,
				android.R.style.Theme_Holo_Light_Panel);
		progressDialog.setCanceledOnTouchOutside(false);

		// Contact and phone are prefilled from the stored user before defaultTexts is captured.
		// mobile is concatenated with an empty string so it is shown as text.
		contactText.setText(PrefsManager.getInstance().getUser().userName);
		phoneText.setText(""
				+ PrefsManager.getInstance().getUser().mobile);

		// Captured after the layout is inflated, so each value is the text these six rows start
		// with. validateForm and the editor branches of onClick compare against it.
		defaultTexts = new HashMap();
		defaultTexts.put(companyNameText, companyNameText.getText().toString());
		defaultTexts.put(cityText, cityText.getText().toString());
		defaultTexts.put(industryText, industryText.getText().toString());
		defaultTexts.put(revenueText, revenueText.getText().toString());
		defaultTexts.put(codeText, codeText.getText().toString());
		defaultTexts.put(introText, introText.getText().toString());
		
	}

	/**
	 * Dismisses the progress dialog before the activity's window is torn down, so a dialog still
	 * showing from a submit is not left attached to a destroyed window.
	 */
	@Override
	protected void onDestroy() {

		progressDialog.dismiss();
		super.onDestroy();
	}
}
