package com.belnonex.xiniu.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.belnonex.xiniu.TestBackend;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.task.LoginThread;
import com.belnonex.xiniu.task.SendRegisterCodeThread;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Registers and logs in a fresh user through the app's own threads; waits for task threads. */
public final class NewUser {
	private static long next = 13500000000L + System.nanoTime() % 1000000 * 100;

	public static void register() throws Exception {
		TestBackend.start();
		String mobile = "" + next++;
		Handler h = new Handler(Looper.getMainLooper());
		run(new SendRegisterCodeThread(RuntimeEnvironment.getApplication(), h, mobile, 1));
		run(new LoginThread(RuntimeEnvironment.getApplication(), h, Long.parseLong(mobile),
				Integer.parseInt(TestBackend.code(mobile)), "pass123", true));
		assertTrue(PrefsManager.getInstance().getUser().isLoggedIn());
	}

	private static void run(Thread t) throws InterruptedException {
		t.start();
		t.join(20000);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets task threads post back until the condition holds (fails after about 10 s). */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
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
}
