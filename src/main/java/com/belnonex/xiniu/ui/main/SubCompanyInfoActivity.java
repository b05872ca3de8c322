/*
 * A form for submitting a company's financing deal. Free-text rows open InNameActivity or
 * IntroActivity for a result under request codes 2, 3 or 5, and onActivityResult writes the
 * returned text into the matching row. Option rows open the shared PickerUI, with pickerType
 * recording which row is being filled; the picker's submit button copies selectedValue into that
 * row. The text each required row shows when the activity is created is stored in emptyHints as
 * its "not filled" marker. submitInfo refuses to send while any row still shows it; otherwise it
 * shows progressDialog and starts AddDealTask with a SubCompanyInfoHandler.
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

public class SubCompanyInfoActivity extends Activity implements View.OnClickListener {

	private RelativeLayout backLayout, submitLayout, cmyNameLayout,
			industryLayout, cityLayout, processLayout, waysLayout,
			cmyDesLayout, revenueLayout;
	private RelativeLayout nameLayout;
	private TextView cmyNameText, revenueText;
	private TextView cityText, processText, waysText, cmyDesText;
	private TextView nameText, phoneText, industryText;
	private List industryOptions, countryOptions, processOptions, waysOptions,
			revenueOptions;
	private PickerUI picker;
	private CheckBox randomColorCheck, useBlurCheck, clickablesCheck,
			autoDismissCheck;
	/**
	 * Records which row the open picker fills: 0 industry, 1 city, 2 process, 3 ways, 4 revenue.
	 */
	private int pickerType;
	/**
	 * One map is reused for every editor launch; each case overwrites the keys it needs before
	 * starting the editor.
	 */
	private HashMap extras;
	ProgressDialog progressDialog;

	/**
	 * Receives this activity and is passed to AddDealTask.
	 */
	Handler handler = new SubCompanyInfoHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subcpyinfo);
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
		cmyDesLayout = (RelativeLayout) findViewById(R.id.act_subcmyinfo_cmydes);
		cmyDesLayout.setOnClickListener(this);
		cmyDesText = (TextView) findViewById(R.id.act_subcmyinfo_setcmydes);
		nameLayout = (RelativeLayout) findViewById(R.id.act_subcmyinfo_name);
		nameLayout.setOnClickListener(this);
		nameText = (TextView) findViewById(R.id.act_subcmyinfo_setname);
		phoneLayout = (RelativeLayout) findViewById(R.id.act_subcmyinfo_pho);
		phoneText = (TextView) findViewById(R.id.act_subcmyinfo_setpho);
		industryLayout = (RelativeLayout) findViewById(R.id.act_subcmyinfo_industry);
		industryLayout.setOnClickListener(this);
		industryText = (TextView) findViewById(R.id.act_subcmyinfo_setindustry);
		submitLayout = (RelativeLayout) findViewById(R.id.act_subcmyinfo_sub);
		submitLayout.setOnClickListener(this);
		industryOptions = Arrays.asList(getResources().getStringArray(
				R.array.industry_array));
		countryOptions = Arrays.asList(getResources().getStringArray(
				R.array.countries_array));
		processOptions = Arrays.asList(getResources().getStringArray(
				R.array.process_array));
		waysOptions = Arrays.asList(getResources().getStringArray(
				R.array.ways_array));
		revenueOptions = Arrays.asList(getResources().getStringArray(
				R.array.revenue_array));
		picker = (PickerUI) findViewById(R.id.picker_ui_view_sub);
		randomColorCheck = (CheckBox) findViewById(R.id.cb_random_color_sub);
		useBlurCheck = (CheckBox) findViewById(R.id.cb_use_blur_sub);
		clickablesCheck = (CheckBox) findViewById(R.id.cb_items_clickables_sub);
		autoDismissCheck = (CheckBox) findViewById(R.id.cb_auto_dismiss_sub);
		// The picker starts with the industry options; showPicker and showCityPicker later replace
		// its settings.
		picker.setItems(this, industryOptions);
		picker.setColorTextCenter(R.color.black);
		picker.setColorTextNoCenter(R.color.black_hui);
		picker.setBackgroundColorPanel(R.color.background_picker);
		picker.setLinesColor(getResources().getColor(R.color.background_picker));
		picker.setItemsClickables(false);
		// With auto-dismiss off, the panel is opened and closed by the togglePanel calls in this
		// class.
		picker.setAutoDismiss(false);
		picker.setOnClickItemPickerUIListener(new SubCompanyChooserListener(
				this));
		findViewById(R.id.pickerui_submit).setOnClickListener(this);
		findViewById(R.id.pickerui_cancel).setOnClickListener(this);
		extras = new HashMap();
		extras.put("title", "");
		// Created once here, shown in submitInfo and dismissed in onDestroy.
		progressDialog = new ProgressDialog(this,
				android.R.style.Theme_Holo_Light_Panel);
		progressDialog.setCanceledOnTouchOutside(false);

		nameText.setText(PrefsManager.getInstance().getUser().userName);
		// The mobile value is concatenated with "" to make it a string for the text view.
		phoneText.setText(PrefsManager.getInstance().getUser().mobile + "");
		// These values are captured in onCreate, before the user can edit anything, so each one is
		// the row's layout text. The name and phone rows are not included, so validation never
		// checks them.
		emptyHints = new HashMap();
		emptyHints.put(cmyNameText, cmyNameText.getText().toString());
		emptyHints.put(cityText, cityText.getText().toString());
		emptyHints.put(industryText, industryText.getText().toString());
		emptyHints.put(processText, processText.getText().toString());
		emptyHints.put(revenueText, revenueText.getText().toString());
		emptyHints.put(waysText, waysText.getText().toString());
		emptyHints.put(cmyDesText, cmyDesText.getText().toString());
	}

	private void submitInfo() {
		if (validateInputs()) {
			progressDialog.show();
			AddDealTask task = new AddDealTask(this, handler);
			// Parameter map for AddDealTask. type is fixed at "2", and the password and user id
			// come from the stored user rather than the form.
			Map p = new HashMap();
			p.put("mobile", phoneText.getText().toString());
			p.put("pwd", PrefsManager.getInstance().getUser().password);
			p.put("user_id", PrefsManager.getInstance().getUser().userId + "");
			p.put("name", cmyNameText.getText().toString());
			p.put("type", "2");
			p.put("category", industryText.getText().toString());
			p.put("region", cityText.getText().toString());
			p.put("contact_name", nameText.getText().toString());
			p.put("revenue_scale", revenueText.getText().toString());
			p.put("ipo_progress", processText.getText().toString());
			p.put("financing_type", waysText.getText().toString());
			p.put("intro", cmyDesText.getText().toString());
			task.setParams(p);
			task.start();
		}
	}

	/**
	 * Resets all nine rows to white, then tints the given row, so only one row is highlighted at a
	 * time.
	 */
	private void highlightItem(View l) {
		cmyNameLayout.setBackgroundColor(getResources().getColor(R.color.white));
		industryLayout
				.setBackgroundColor(getResources().getColor(R.color.white));
		cityLayout.setBackgroundColor(getResources().getColor(R.color.white));
		processLayout.setBackgroundColor(getResources().getColor(R.color.white));
		waysLayout.setBackgroundColor(getResources().getColor(R.color.white));
		cmyDesLayout.setBackgroundColor(getResources().getColor(R.color.white));
		phoneLayout.setBackgroundColor(getResources().getColor(R.color.white));
		revenueLayout
				.setBackgroundColor(getResources().getColor(R.color.white));
		nameLayout.setBackgroundColor(getResources().getColor(R.color.white));
		l.setBackgroundColor(getResources().getColor(R.color.tab_bg));
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Nothing changes when the result carries no intent or no extras.
		if (intent == null || intent.getExtras() == null)
			return;
		// Code 2 sets the company name, 3 the contact name and 4 the phone, all read from
		// "inName". Code 5 reads "intro" into the description. Any other code is ignored.
		switch (requestCode) {
		// 企业名称
		case 2:
			cmyNameText.setText(intent.getExtras().getString("inName"));
			break;
		case 3:
			nameText.setText(intent.getExtras().getString("inName"));
			break;
		case 4:
			phoneText.setText(intent.getExtras().getString("inName"));
			break;
		case 5:
			cmyDesText.setText(intent.getExtras().getString("intro"));
			break;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_subcmyinfo_back:
			finish();
			break;
		case R.id.act_subcmyinfo_cmyname:
			// The editor gets a limit of 10 and the current content, and its result comes back
			// under request code 2.
			extras.put("title", "企业名称");
			extras.put("maxCount", "10");

			if (cmyNameText.getText().toString() != emptyHints.get(cmyNameText)) {
				extras.put("content", cmyNameText.getText().toString());
			} else {
				extras.put("content", "");
			}
			Util.startActivityForResultWithExtras(this, InNameActivity.class,
					2, extras);
			highlightItem(cmyNameLayout);
			break;
		case R.id.act_subcmyinfo_industry:
			// pickerType is set before the picker opens so applySelection later knows which row to
			// write.
			pickerType = 0;
			showPicker(industryOptions);
			highlightItem(industryLayout);
			break;
		case R.id.act_subcmyinfo_city:
			pickerType = 1;
			showCityPicker();
			highlightItem(cityLayout);
			break;
		case R.id.act_subcmyinfo_process:
			pickerType = 2;
			showPicker(processOptions);
			highlightItem(processLayout);
			break;
		case R.id.act_subcmyinfo_ways:
			pickerType = 3;
			showPicker(waysOptions);
			highlightItem(waysLayout);
			break;
		case R.id.act_subcmyinfo_revenue:
			pickerType = 4;
			showPicker(revenueOptions);
			highlightItem(revenueLayout);
			break;
		case R.id.act_subcmyinfo_cmydes:
			extras.put("title", "企业介绍");
			if (cmyDesText.getText().toString() != emptyHints.get(cmyDesText)) {
				extras.put("content", cmyDesText.getText().toString());
			} else {
				extras.put("content", "");
			}
			// The description editor gets a limit of 120, and its result comes back under request
			// code 5.
			extras.put("maxCount", "120");
			Util.startActivityForResultWithExtras(this, IntroActivity.class,
					5, extras);
			highlightItem(cmyDesLayout);
			break;
		case R.id.act_subcmyinfo_name:
			extras.put("title", "联系人");
			// The contact row always passes its current text, with no hint check.
			extras.put("content", nameText.getText().toString());
			extras.put("maxCount", "10");
			Util.startActivityForResultWithExtras(this, InNameActivity.class,
					3, extras);
			highlightItem(nameLayout);
			break;
		case R.id.act_subcmyinfo_sub:
			// Sends only if validateInputs passes.
			submitInfo();
			break;
		case R.id.pickerui_submit:
			// The choice is written to its row before picker.togglePanel() runs. Cancel skips this step, so
			// the row keeps its text.
			applySelection();
			picker.togglePanel();
			break;
		case R.id.pickerui_cancel:
			picker.togglePanel();
			break;
		}
	}

	/**
	 * Writes selectedValue into the row picked by pickerType; any value outside 0 to 4 leaves
	 * every row unchanged.
	 */
	private void applySelection() {
		switch (pickerType) {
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
		}
	}

	private void showCityPicker() {
		if (randomColorCheck.isChecked()) {
			randomColor();
		}

		// Uses provinces as the items and cities as sub-items, unlike showPicker, which passes no
		// sub-items.
		PickerSettings pickerSettings = new PickerSettingsBuilder()
				.withItems(AppConfig.provinceNames).withSubItems(AppConfig.cityNames).withPosition(-1)
				.withUseBlur(false).withAutoDismiss(false)
				.withItemsClickables(false).build();
		picker.setSettings(pickerSettings);
		picker.togglePanel();
	}

	private int randomColor() {
		Random rand = new Random();
		// nextInt(255) gives 0 to 254 for each channel, and Color.rgb packs the three into an
		// opaque colour.
		int r = rand.nextInt(255);
		int g = rand.nextInt(255);
		int b = rand.nextInt(255);
		return Color.rgb(r, g, b);
	}

	/**
	 * Package-visible and read by applySelection; nothing in this class assigns it.
	 */
	String selectedValue;

	private void showPicker(List options) {
		if (randomColorCheck.isChecked()) {
			randomColor();
		}

		// Builds fresh settings from the given list with no sub-items, then opens the panel.
		PickerSettings pickerSettings = new PickerSettingsBuilder()
				.withItems(options).withSubItems(null).withPosition(-1)
				.withUseBlur(false).withAutoDismiss(false)
				.withItemsClickables(false).build();
		picker.setSettings(pickerSettings);
		picker.togglePanel();
	}

	/**
	 * Maps each required row's TextView to the text it showed when the activity was created.
	 */
	private Map emptyHints;

	/**
	 * Has no click listener here; it appears only in highlightItem.
	 */
	private RelativeLayout phoneLayout;

	// A field whose text still equals its initial hint counts as not filled in.
	private boolean validateInputs() {
		// HashMap iteration order is unspecified, so when several rows are unfilled, the toast
		// names whichever one is reached first. The company-name row shows a fixed prompt; every
		// other row shows its own hint text as the message.
		Iterator it = emptyHints.keySet().iterator();
		while (it.hasNext()) {
			TextView t = (TextView) it.next();

			if (t.getText().toString().equals(emptyHints.get(t))) {
				if (t != cmyNameText)
					Toast.makeText(this, (CharSequence) emptyHints.get(t),
							Toast.LENGTH_LONG).show();
				else
					Toast.makeText(this, "请您输入企业名称", Toast.LENGTH_LONG)
							.show();
				// Stops at the first unfilled row, so only one toast appears for each submit
				// attempt.
				return false;
			}
		}

		return true;
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so the dialog is not left showing after the activity
		// ends.
		progressDialog.dismiss();
		super.onDestroy();

	}
}
