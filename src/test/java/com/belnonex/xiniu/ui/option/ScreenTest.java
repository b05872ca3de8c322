package com.belnonex.xiniu.ui.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belnonex.xiniu.TestBackend;
import com.belnonex.xiniu.task.LoginThread;
import com.belnonex.xiniu.task.SendRegisterCodeThread;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Screens of ui/option and ui/deals against the backend stand-in, as a newly registered user. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
	private static int users;
	private Message last;
	private final Handler h = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message m) {
			if (m.what != 1) {
				last = Message.obtain(m);
			}
		}
	};

	@Before
	public void newUser() throws Exception {
		TestBackend.start();
		String mobile = "" + (13900000000L + (System.nanoTime() / 1000 % 100000) * 100 + ++users % 100);
		ok(new SendRegisterCodeThread(RuntimeEnvironment.getApplication(), h, mobile, 1));
		ok(new LoginThread(RuntimeEnvironment.getApplication(), h, Long.parseLong(mobile),
				Integer.parseInt(TestBackend.code(mobile)), "pass123", true));
	}

	/** Runs a task of the app on a test handler and returns what it reported with 2. */
	protected Object ok(Thread t) throws Exception {
		last = null;
		t.start();
		t.join(20000);
		idle();
		assertEquals("" + (last == null ? null : last.obj), 2, last.what);
		return last.obj;
	}

	protected Handler handler() {
		return h;
	}

	/** Lets task threads post back and the main looper run (frames included). */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** Runs the main looper until cond holds (task threads answer within a few seconds). */
	protected static void until(Callable<Boolean> cond) throws Exception {
		for (int i = 0; i < 200; i++) {
			idle();
			try {
				if (cond.call()) {
					return;
				}
			} catch (RuntimeException e) {
				// not there yet
			}
			Thread.sleep(25);
		}
		fail("timed out");
	}

	protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The next activity the given one started, opened (created and shown). */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return open(cls, i);
	}
}
