package com.belnonex.xiniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.belnonex.xiniu.model.UserInfo;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.ui.People;
import com.belnonex.xiniu.ui.main.MainTabActivity;
import com.belnonex.xiniu.ui.user.LoginAndRegistAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a new user does: the launcher intent opens MainActivity, which leads through the guide
 * pages to the login screen; a seeded user logs in and lands in the tab shell. Run on its own against an
 * outside server with -Dxiniu.server=URL (see README); otherwise the server runs in-process.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

	/** Lets task threads post back until the activity has started another one. */
	public static Intent nextStarted(Activity activity) throws InterruptedException {
		for (int i = 0; i < 300 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The root view of page n of an activity's support ViewPager of fragments. */
	public static View page(FragmentActivity activity, int pagerId, int n) {
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + n).getView();
	}

	@Test
	public void launcherLeadsFreshUserThroughGuideAndLoginIntoTabs() throws Exception {
		TestBackend.start();
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity main = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();

		Intent toGuide = nextStarted(main);
		assertEquals(GuidActivity.class.getName(), toGuide.getComponent().getClassName());
		assertTrue(main.isFinishing());
		GuidActivity guide = Robolectric.buildActivity(GuidActivity.class, toGuide).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guid_pager);
		assertEquals(5, pager.getAdapter().getCount());
		pager.setCurrentItem(4);
		shadowOf(Looper.getMainLooper()).idle();
		guide.findViewById(R.id.btn_entry).performClick();

		Intent toLogin = nextStarted(guide);
		assertEquals(LoginAndRegistAct.class.getName(), toLogin.getComponent().getClassName());
		assertTrue(guide.isFinishing());
		LoginAndRegistAct login = Robolectric.buildActivity(LoginAndRegistAct.class, toLogin).setup().get();
		View form = page(login, R.id.viewpager, 0);
		((EditText) form.findViewById(R.id.login_phonenum)).setText("13800000001");
		((EditText) form.findViewById(R.id.login_password)).setText("123456");
		form.findViewById(R.id.btn_login).performClick();

		Intent toTabs = nextStarted(login);
		assertEquals(MainTabActivity.class.getName(), toTabs.getComponent().getClassName());
		assertTrue(login.isFinishing());
		UserInfo loggedIn = PrefsManager.getInstance().getUser();
		MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, toTabs).setup().get();
		assertEquals("TAB_TAG_DEALS", tabs.getTabHost().getCurrentTabTag());
		// the shell logs in again in the background; it ends before the next test shares PrefsManager
		People.waitFor(() -> PrefsManager.getInstance().getUser() != loggedIn);
	}
}
