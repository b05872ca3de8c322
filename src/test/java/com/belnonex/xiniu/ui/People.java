package com.belnonex.xiniu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belnonex.xiniu.TestBackend;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.task.FriendActionTask;
import com.belnonex.xiniu.task.FriendResponseTask;
import com.belnonex.xiniu.task.LoginThread;
import com.belnonex.xiniu.task.PerfectInfoTask;
import com.belnonex.xiniu.task.SendRegisterCodeThread;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test users on the backend stand-in, made and logged in through the app's own tasks. */
public final class People {
	public final long mobile;
	public final int id;
	public final String name;

	private People(long mobile, String name) {
		this.mobile = mobile;
		this.name = name;
		this.id = PrefsManager.getInstance().getUser().userId;
	}

	private static final List<Message> got = new ArrayList<Message>();

	public static Context ctx() {
		return RuntimeEnvironment.getApplication();
	}

	/** A handler on the main looper that keeps what 2 and 3 for run(). */
	public static Handler h() {
		got.clear();
		return new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message m) {
				if (m.what != 1) {
					got.add(Message.obtain(m));
				}
			}
		};
	}

	/** Runs a task made with h() to its end and asserts it reported what 2; returns its obj. */
	public static Object ok(Thread task) throws InterruptedException {
		task.start();
		task.join(30000);
		idle();
		assertEquals("" + (got.isEmpty() ? null : got.get(0).obj), 2, got.isEmpty() ? 0 : got.get(0).what);
		return got.get(0).obj;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets task threads post back until the condition holds (at most 15 s). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 750; i++) {
			idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		assertTrue("timed out", condition.call());
	}

	/** Opens a home screen, taps one of its entries once it is live and opens the screen it starts. */
	public static <T extends Activity> T entry(Class<? extends Activity> home, final int button, Class<T> screen)
			throws Exception {
		final Activity a = Robolectric.setupActivity(home);
		waitFor(() -> a.findViewById(button).hasOnClickListeners());
		a.findViewById(button).performClick();
		Intent in = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), in.getComponent().getClassName());
		return Robolectric.buildActivity(screen, in).setup().get();
	}

	/** Registers a new user with this name and business type (1 项目源 .. 6 经纪人) and logs it in. */
	public static People register(String name, int ibType) throws Exception {
		TestBackend.start();
		String key = "own.test.users";
		int n = Integer.getInteger(key, 0) + 1;
		System.setProperty(key, "" + n);
		long mobile = 13400000000L + n;
		ok(new SendRegisterCodeThread(ctx(), h(), "" + mobile, 1));
		ok(new LoginThread(ctx(), h(), mobile, Integer.parseInt(TestBackend.code("" + mobile)), "pass123", true));
		ok(new PerfectInfoTask(ctx(), h(), name, name + "公司", "经理", "" + (ibType - 1)));
		return new People(mobile, name).login();
	}

	public People login() throws Exception {
		ok(new LoginThread(ctx(), h(), mobile, 0, "pass123", false));
		return this;
	}

	/** Makes the two friends (a request from this user that the other accepts); ends logged in as this. */
	public People befriend(People other) throws Exception {
		login();
		ok(new FriendActionTask(ctx(), h(), other.id, 1));
		other.login();
		ok(new FriendResponseTask(ctx(), h(), id, 0));
		return login();
	}
}
