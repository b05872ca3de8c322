/*
 * Drives the start-up, login, registration, password-reset, terms and disclaimer screens under
 * Robolectric against TestBackend, which is restarted before every test. Each test types into the
 * screens' EditTexts, clicks their buttons and then either checks state at once or polls the main
 * looper until an expected toast or finish shows up, because server replies come back
 * asynchronously. SMS codes are never typed by hand: they are read back from
 * TestBackend.code(mobile) after the send toast confirms the request. The helpers page and
 * registerPage find the login (0) and register (1) pages inside the LoginAndRegistAct ViewPager.
 */
package com.belnonex.xiniu.ui.user;

import static com.belnonex.xiniu.StartAppTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.belnonex.xiniu.DisclaimerActivity;
import com.belnonex.xiniu.MainActivity;
import com.belnonex.xiniu.R;
import com.belnonex.xiniu.StartAppTest;
import com.belnonex.xiniu.TestBackend;
import com.belnonex.xiniu.model.UserInfo;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.ui.main.MainTabActivity;
import com.belnonex.xiniu.ui.main.PerfectInfoActivity;
import com.belnonex.xiniu.ui.People;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Start-up routing, login, registration, password reset, terms and disclaimer through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {
	private Context app;

	@Before
	public void setUp() {
		// This must run before any screen is built, because the screens make their calls as soon
		// as a button is clicked.
		TestBackend.start();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * setText fires the field's text watchers, and the button-enabling test relies on that. An id
	 * that names a view other than an EditText throws ClassCastException.
	 */
	private static void type(View form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	/**
	 * Polls up to 300 rounds of 50 ms, about 15 s, and idles the main looper each round so that
	 * posted callbacks such as the toast run. The final assert makes a timeout fail with the last
	 * toast actually shown. ShadowToast keeps the latest toast, so a text still left over from an
	 * earlier step matches at once.
	 */
	private static void waitForToast(String text) throws InterruptedException {
		for (int i = 0; i < 300 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Gives a code that differs from the server's code: "1234" becomes "1235", and "9999" becomes
	 * "1000" so the result keeps four digits and passes the four-digit check on the button.
	 */
	private static String wrong(String code) {
		return code.equals("9999") ? "1000" : "" + (Integer.parseInt(code) + 1);
	}

	private LoginAndRegistAct loginScreen() {
		return Robolectric.setupActivity(LoginAndRegistAct.class);
	}

	private static View page(LoginAndRegistAct act, int n) {
		return StartAppTest.page(act, R.id.viewpager, n);
	}

	private static RegisterFragment registerPage(LoginAndRegistAct act) {
		// FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
		// position 1 is the register fragment.
		return (RegisterFragment) act.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1");
	}

	/** Asks for a code on the register page and returns the code the server sent. */
	private static String requestCode(View form, String mobile) throws InterruptedException {
		type(form, R.id.regist_phonenum, mobile);
		form.findViewById(R.id.requestCode).performClick();
		// The code is read only after the success toast, so by then the backend has recorded it
		// for this mobile.
		waitForToast("验证码发送成功");
		return TestBackend.code(mobile);
	}

	@Test
	public void startWithoutNetworkShowsDialogThatQuits() {
		// A null active network is how the test makes MainActivity see no connection.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请先激活网络！", shadowOf(dialog).getMessage());
		// Nothing may start until the dialog is answered.
		assertNull(shadowOf(main).getNextStartedActivity());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets the work posted by the click run before finishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void startWithStoredUserGoesStraightToTabs() throws Exception {
		UserInfo user = new UserInfo();
		user.mobile = 13800000002L;
		user.userId = 2;
		user.password = "123456";
		PrefsManager.getInstance().setUser(user);
		PrefsManager.getInstance().saveUser(app);
		PrefsManager.getInstance().setUser(null);

		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		assertEquals(MainTabActivity.class.getName(), nextStarted(main).getComponent().getClassName());
		assertEquals(13800000002L, PrefsManager.getInstance().getUser().mobile);
		assertTrue(main.isFinishing());
	}

	@Test
	public void registerWithServersCodeAfterWrongCodeIsRefused() throws Exception {
		LoginAndRegistAct act = loginScreen();
		View form = page(act, 1);
		String code = requestCode(form, "13300000001");
		type(form, R.id.regist_checknum, wrong(code));
		type(form, R.id.regist_password, "abc123");
		form.findViewById(R.id.btn_regist).performClick();
		// The refused attempt must not use up the code: the same form is then retried with the
		// real code and has to succeed.
		waitForToast("验证码错误");

		type(form, R.id.regist_checknum, code);
		form.findViewById(R.id.btn_regist).performClick();
		assertEquals(PerfectInfoActivity.class.getName(), nextStarted(act).getComponent().getClassName());
		assertTrue(act.isFinishing());
		assertEquals(13300000001L, PrefsManager.getInstance().getUser().mobile);
	}

	@Test
	public void registerWithCodeFromEarlierScreenDoesNotCrash() throws Exception {
		LoginAndRegistAct first = loginScreen();
		String code = requestCode(page(first, 1), "13300000002");
		// Stops the first screen's countdown so its ticks don't run on during the steps that
		// follow.
		registerPage(first).countdownTimer.cancel();

		// A second screen, with no code requested on it, has to accept the code sent from the
		// first screen.
		LoginAndRegistAct act = loginScreen();
		View form = page(act, 1);
		type(form, R.id.regist_phonenum, "13300000002");
		type(form, R.id.regist_checknum, code);
		type(form, R.id.regist_password, "abc123");
		form.findViewById(R.id.btn_regist).performClick();
		assertEquals(PerfectInfoActivity.class.getName(), nextStarted(act).getComponent().getClassName());
	}

	@Test
	public void wrongPasswordIsRefusedWithServersMessage() throws Exception {
		LoginAndRegistAct act = loginScreen();
		View form = page(act, 0);
		type(form, R.id.login_phonenum, "13800000002");
		type(form, R.id.login_password, "wrong1");
		form.findViewById(R.id.btn_login).performClick();
		// The toast text is the server's refusal message, and the screen stays open with nothing
		// started.
		waitForToast("密码错误");
		assertNull(shadowOf(act).getNextStartedActivity());
		assertFalse(act.isFinishing());
	}

	@Test
	public void passwordIsResetWithSmsCodeThenLogsIn() throws Exception {
		String mobile = "" + People.register("改密用户", 1).mobile;
		LoginAndRegistAct act = loginScreen();
		page(act, 0).findViewById(R.id.findPwdBtn).performClick();
		// Builds the reset screen from the intent the login screen started, so any extras in that
		// intent reach it.
		FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class, nextStarted(act)).setup().get();
		type(find.findViewById(android.R.id.content), R.id.regist_phonenum, mobile);
		find.findViewById(R.id.requestCode).performClick();
		waitForToast("验证码发送成功");
		// Cancels the reset screen's countdown for the same reason as on the register page.
		find.countdownTimer.cancel();
		type(find.findViewById(android.R.id.content), R.id.regist_checknum, TestBackend.code(mobile));
		type(find.findViewById(android.R.id.content), R.id.regist_password, "xyz789");
		find.findViewById(R.id.btn_regist).performClick();
		// Same polling as waitForToast, but waiting for the reset screen to close after the server
		// accepts the new password.
		for (int i = 0; i < 300 && !find.isFinishing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(find.isFinishing());

		// The login screen act is still alive, so logging in on it with the new password proves
		// that the reset took effect.
		View form = page(act, 0);
		type(form, R.id.login_phonenum, mobile);
		type(form, R.id.login_password, "xyz789");
		form.findViewById(R.id.btn_login).performClick();
		assertEquals(MainTabActivity.class.getName(), nextStarted(act).getComponent().getClassName());
	}

	@Test
	public void termsPageLoadsTheTermsAndCloses() throws Exception {
		LoginAndRegistAct act = loginScreen();
		page(act, 1).findViewById(R.id.protocolBtn).performClick();
		ProtocolActivity terms = Robolectric.buildActivity(ProtocolActivity.class, nextStarted(act)).setup().get();
		String url = shadowOf((WebView) terms.findViewById(R.id.mywebview)).getLastLoadedUrl();
		// The terms URL is built from AppConfig.baseUrl plus the help/term path.
		assertEquals(AppConfig.baseUrl + "/wap/index.php?ctl=help&act=term", url);
		terms.findViewById(R.id.protocol_back).performClick();
		assertTrue(terms.isFinishing());
	}

	@Test
	public void disclaimerClosesFromBackBarAndButton() {
		DisclaimerActivity bar = Robolectric.setupActivity(DisclaimerActivity.class);
		bar.findViewById(R.id.act_disclaimer_back).performClick();
		assertTrue(bar.isFinishing());
		DisclaimerActivity button = Robolectric.setupActivity(DisclaimerActivity.class);
		button.findViewById(R.id.act_disclaimer_button).performClick();
		assertTrue(button.isFinishing());
	}

	@Test
	public void buttonsAreEnabledOnlyForElevenDigitPhoneFourDigitCodeAndSixCharPassword() {
		LoginAndRegistAct act = loginScreen();
		View login = page(act, 0);
		TextView loginButton = (TextView) login.findViewById(R.id.btn_login);
		type(login, R.id.login_phonenum, "13800000001");
		// With the phone alone, login stays disabled; a one-character password is enough to enable
		// it, so the login page checks only that a password is present and not six characters.
		assertFalse(loginButton.isClickable());
		type(login, R.id.login_password, "x");
		assertTrue(loginButton.isClickable());

		View form = page(act, 1);
		TextView code = (TextView) form.findViewById(R.id.requestCode);
		TextView register = (TextView) form.findViewById(R.id.btn_regist);
		// A 10-digit phone keeps the code button disabled, and 11 digits enable it.
		type(form, R.id.regist_phonenum, "1380000000");
		assertFalse(code.isClickable());
		type(form, R.id.regist_phonenum, "13800000001");
		assertTrue(code.isClickable());
		// A 3-digit code or, further down, a 5-character password keeps register disabled, even
		// when the other fields are valid.
		type(form, R.id.regist_checknum, "123");
		type(form, R.id.regist_password, "abc123");
		assertFalse(register.isClickable());
		type(form, R.id.regist_checknum, "1234");
		assertTrue(register.isClickable());
		type(form, R.id.regist_password, "abc12");
		assertFalse(register.isClickable());

		FindPwdActivity find = Robolectric.setupActivity(FindPwdActivity.class);
		View reset = find.findViewById(android.R.id.content);
		// On the reset screen a 12-digit phone keeps its button disabled, even with a valid code
		// and password.
		type(reset, R.id.regist_phonenum, "138000000012");
		type(reset, R.id.regist_checknum, "1234");
		type(reset, R.id.regist_password, "abc123");
		assertFalse(find.registerButton.isClickable());
		type(reset, R.id.regist_phonenum, "13800000001");
		assertTrue(find.registerButton.isClickable());
	}

	@Test
	public void codeButtonCountsDownAndComesBack() throws Exception {
		LoginAndRegistAct act = loginScreen();
		RegisterFragment fragment = registerPage(act);
		requestCode(fragment.getView(), "13300000004");
		assertFalse(fragment.codeButton.isClickable());
		// The countdown runs on real time, so the test sleeps just over a second before idling;
		// the first tick shows 59.
		Thread.sleep(1300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("(59) 重新获取", fragment.codeButton.getText().toString());
		// Shrinks the remaining count so the next tick ends the countdown without waiting a
		// minute, which restores the button label and clickability.
		fragment.countdownSeconds = 1;
		Thread.sleep(1200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("重新获取", fragment.codeButton.getText().toString());
		assertTrue(fragment.codeButton.isClickable());
	}

	@Test
	public void leavingRegistrationDuringTheCountdownStopsIt() throws Exception {
		ActivityController<LoginAndRegistAct> screen = Robolectric.buildActivity(LoginAndRegistAct.class).setup();
		RegisterFragment fragment = registerPage(screen.get());
		requestCode(fragment.getView(), "13300000005");
		fragment.countdownSeconds = 1;
		// Destroys the screen mid-countdown. The test has no asserts: it passes if the tick that
		// would arrive after the destroy does not crash.
		screen.pause().stop().destroy();
		Thread.sleep(1200);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void codeRefusedForTakenMobileReenablesButton() throws Exception {
		View form = page(loginScreen(), 1);
		type(form, R.id.regist_phonenum, "13800000003");
		TextView code = (TextView) form.findViewById(R.id.requestCode);
		// The button is disabled at once on click. After the backend refuses the
		// already-registered number, it must become clickable again with the retry label.
		code.performClick();
		assertFalse(code.isClickable());
		waitForToast("该手机号已注册");
		assertTrue(code.isClickable());
		assertEquals("重新获取", code.getText().toString());
	}
}
