/*
 * Reaches the roadshow application form from the deals home screen as a new user and fills it
 * through two kinds of row. Some rows open a text editor activity for a result, and others open a
 * picker inside the form. A filled form with a company name is sent, and the server's answer
 * dialog closes the form; without the name the form only shows a toast.
 */
package com.belnonex.xiniu.ui.luyan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.ui.People;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.ui.main.DealsActivity;
import com.belnonex.xiniu.ui.own.InNameActivity;
import com.belnonex.xiniu.ui.own.IntroActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Apply for a roadshow: the company form, its editors and pickers, sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class SubLuYanInfoActivityTest {
	private SubLuYanInfoActivity form;

	@Before
	public void setUp() throws Exception {
		People.register("路演申请人", 1);
		AppConfig.loadRegionData(); // as MainTabActivity does at start
		form = People.entry(DealsActivity.class, R.id.want_luyan, SubLuYanInfoActivity.class);
	}

	/** Taps a row, types into the editor it opens and hands the editor's result back. */
	private void edit(int row, Class<? extends Activity> editor, int input, int confirm, String value) {
		form.findViewById(row).performClick();
		// The editor is built from the exact intent the form started for a result, and after its
		// confirm tap its result code and intent are handed back to the form.
		Intent started = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(editor.getName(), started.getComponent().getClassName());
		Activity child = Robolectric.buildActivity(editor, started).setup().get();
		((EditText) child.findViewById(input)).setText(value);
		child.findViewById(confirm).performClick();
		shadowOf(form).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** Opens a row's picker and confirms the choice it opened on. */
	private String pick(int row, int text) {
		form.findViewById(row).performClick();
		// The picker's submit view sits in the form's own layout; submitting at once keeps the
		// choice it opened on, such as 信息技术 or 北京 东城区.
		form.findViewById(R.id.pickerui_submit).performClick();
		return ((TextView) form.findViewById(text)).getText().toString();
	}

	private void fillAllButTheCompanyName() {
		// The phone row is prefilled with the logged-in user's mobile.
		assertEquals("" + PrefsManager.getInstance().getUser().mobile,
				((TextView) form.findViewById(R.id.act_subcmyinfo_setpho)).getText().toString());
		assertEquals("信息技术", pick(R.id.act_subcmyinfo_industry, R.id.act_subcmyinfo_setindustry));
		assertEquals("北京 东城区", pick(R.id.act_subcmyinfo_city, R.id.act_subcmyinfo_setcity));
		// Process, ways and revenue only need a value; which value is not checked.
		pick(R.id.act_subcmyinfo_process, R.id.act_subcmyinfo_setprocess);
		pick(R.id.act_subcmyinfo_ways, R.id.act_subcmyinfo_setway);
		pick(R.id.act_subcmyinfo_revenue, R.id.act_subcmyinfo_setrevenue);
		edit(R.id.act_subcmyinfo_cmydes, IntroActivity.class, R.id.act_intro_Edit, R.id.act_intro_confirm, "工业软件");
		edit(R.id.act_subcmyinfo_name, InNameActivity.class, R.id.act_inName_Edit, R.id.act_inName_confirm, "张三");
		edit(R.id.act_subcmyinfo_weixin, InNameActivity.class, R.id.act_inName_Edit, R.id.act_inName_confirm, "zs2024");
	}

	@Test
	public void filledFormIsSentAndTheServersAnswerClosesIt() throws Exception {
		fillAllButTheCompanyName();
		edit(R.id.act_subcmyinfo_cmyname, InNameActivity.class, R.id.act_inName_Edit, R.id.act_inName_confirm, "云帆科技");
		form.findViewById(R.id.act_subcmyinfo_sub).performClick();
		// Sending first shows a loading dialog; the wait ends when a different dialog, the
		// server's answer, is the latest.
		People.waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提交成功,我们会尽快与您联系", shadowOf(answer).getMessage().toString());
		answer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		People.waitFor(() -> form.isFinishing());
	}

	@Test
	public void formAsksForTheCompanyNameBeforeSending() {
		fillAllButTheCompanyName();
		form.findViewById(R.id.act_subcmyinfo_sub).performClick();
		assertEquals("请您输入企业名称", ShadowToast.getTextOfLatestToast());
		// Not even the loading dialog that sending shows appeared, so the missing name is caught
		// before that step.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}
}
