package com.belnonex.xiniu.ui.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belnonex.xiniu.ui.People;

import org.robolectric.Robolectric;

/** Small steps the ui/main screen tests share: open a screen, tap, read, see what it started. */
final class Screens {
	private Screens() {
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		People.idle();
	}

	static void tap(AdapterView<?> list, int row) {
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		People.idle();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The next screen a started, which must be of the given class. */
	static Intent started(Activity a, Class<?> screen) {
		Intent next = shadowOf(a).getNextStartedActivity();
		org.junit.Assert.assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}
}
