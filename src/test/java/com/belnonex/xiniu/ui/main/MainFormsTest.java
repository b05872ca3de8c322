/*
 * Robolectric tests fill in and send two submit forms, the deal form and the listing form. edit
 * fakes an editor's result, pick takes a picker panel's default first entry, and assertSubmitted
 * waits for the reply dialog. Each test registers a user and loads region data before opening the
 * form, so the user's name is already shown and the city picker has provinces to offer. Submitting
 * then goes through a progress dialog and a reply dialog, and pressing the reply's positive button
 * must finish the activity.
 */
package com.belnonex.xiniu.ui.main;

import static com.belnonex.xiniu.ui.main.Screens.click;
import static com.belnonex.xiniu.ui.main.Screens.open;
import static com.belnonex.xiniu.ui.main.Screens.started;
import static com.belnonex.xiniu.ui.main.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.ui.People;
import com.belnonex.xiniu.ui.own.InNameActivity;
import com.belnonex.xiniu.ui.own.IntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The submit forms with their pickers, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainFormsTest {

	/** Opens an editor row, checks what it was handed, and answers it as the editor would. */
	private static void edit(Activity a, int row, Class<?> editor, String key, String value) {
		// The row click must start exactly the editor class. started checks this and returns the
		// request Intent, which receiveResult needs in order to route RESULT_OK with key=value
		// back through the form's onActivityResult.
		click(a, row);
		Intent open = started(a, editor);
		shadowOf(a).receiveResult(open, Activity.RESULT_OK, new Intent().putExtra(key, value));
	}

	/** Opens a picker row and takes the choice the panel opens on (the first entry). */
	private static void pick(Activity a, int row, int panel) {
		click(a, row);
		// The panel has to be showing after the row click and hidden again after submit, so each
		// pick really went through the panel rather than being skipped.
		assertEquals(View.VISIBLE, a.findViewById(panel).getVisibility());
		click(a, R.id.pickerui_submit);
		assertEquals(View.GONE, a.findViewById(panel).getVisibility());
	}

	/**
	 * Submission shows a ProgressDialog first and then a reply AlertDialog. Pressing the reply's
	 * positive button is what is expected to finish the form.
	 */
	private static void assertSubmitted(Activity a) throws Exception {
		// The progress dialog is an AlertDialog too; the answer comes after it.
		People.waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提交成功,我们会尽快与您联系", shadowOf(done).getMessage().toString());
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		People.idle();
		assertTrue(a.isFinishing());
	}

	@Test
	public void dealFormIsRefusedWhileARowHoldsItsHintAndSentOnceEveryRowIsFilled() throws Exception {
		People.register("提交用户", 1);
		// Without this load, the city picker would have no provinces. The city row check further
		// down relies on province 0 and its city 0.
		AppConfig.loadRegionData();
		SubCompanyInfoActivity a = open(SubCompanyInfoActivity.class, null);
		assertEquals("提交用户", text(a, R.id.act_subcmyinfo_setname));
		// With every row still holding its hint, submit must only toast a prompt beginning with
		// "请" and must open no dialog, so no request is sent.
		click(a, R.id.act_subcmyinfo_sub);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("请"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		edit(a, R.id.act_subcmyinfo_cmyname, InNameActivity.class, "inName", "星河科技");
		pick(a, R.id.act_subcmyinfo_industry, R.id.picker_ui_view_sub);
		pick(a, R.id.act_subcmyinfo_city, R.id.picker_ui_view_sub);
		pick(a, R.id.act_subcmyinfo_process, R.id.picker_ui_view_sub);
		pick(a, R.id.act_subcmyinfo_ways, R.id.picker_ui_view_sub);
		edit(a, R.id.act_subcmyinfo_cmydes, IntroActivity.class, "intro", "做物联网平台");
		// Every row except revenue is filled here. The refusal names exactly that row, so the form
		// checks its rows one by one rather than all at once.
		click(a, R.id.act_subcmyinfo_sub);
		assertEquals("请选择营收规模", ShadowToast.getTextOfLatestToast());
		pick(a, R.id.act_subcmyinfo_revenue, R.id.picker_ui_view_sub);
		assertEquals("星河科技", text(a, R.id.act_subcmyinfo_setcmyname));
		// pick takes entry 0, so the industry row shows the first string of industry_array, and
		// the city row shows province 0, a space, then city 0.
		assertEquals(a.getResources().getStringArray(R.array.industry_array)[0], text(a, R.id.act_subcmyinfo_setindustry));
		assertEquals(AppConfig.provinceNames.get(0) + " " + AppConfig.cityNames.get(0).get(0),
				text(a, R.id.act_subcmyinfo_setcity));
		click(a, R.id.act_subcmyinfo_sub);
		assertSubmitted(a);
	}

	@Test
	public void listingFormSendsNameCodeAndPickedRows() throws Exception {
		People.register("挂牌用户", 1);
		AppConfig.loadRegionData();
		SubIpoInfoActivity a = open(SubIpoInfoActivity.class,
				new Intent(People.ctx(), SubIpoInfoActivity.class).putExtra("type", "1"));
		assertEquals("我要挂牌", text(a, R.id.title));
		edit(a, R.id.act_subipoinfo_cmyname, InNameActivity.class, "inName", "瑞丰农业");
		// The company code is typed through the same InNameActivity editor and returns under the
		// same "inName" key as the name.
		edit(a, R.id.act_subipoinfo_cmycode, InNameActivity.class, "inName", "870001");
		pick(a, R.id.act_subipoinfo_industry, R.id.picker_ui_view_ipo);
		pick(a, R.id.act_subipoinfo_city, R.id.picker_ui_view_ipo);
		pick(a, R.id.act_subipoinfo_revenue, R.id.picker_ui_view_ipo);
		edit(a, R.id.act_subipoinfo_cmydes, IntroActivity.class, "intro", "有机农业");
		click(a, R.id.act_subipoinfo_ipo);
		assertSubmitted(a);
	}
}
