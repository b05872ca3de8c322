/*
 * Builds a two-level PickerUI of items and their sub-items in a bare Activity, drags the sub-item
 * wheel with synthetic touch events and records each selection the callback receives as "which
 * position subPosition selection". It then checks the recorded calls in order and that togglePanel
 * hides the panel again.
 */
package com.belnonex.xiniu.wedgit.chooser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickerUITest {

	private final List<String> calls = new ArrayList<String>();

	/**
	 * Every event shares down time 0 and is recycled after dispatch. Idling afterwards lets the
	 * wheel's posted scroll and settle work run before the next event.
	 */
	private void touch(View view, long time, int action, float x, float y) {
		MotionEvent ev = MotionEvent.obtain(0, time, action, x, y, 0);
		view.dispatchTouchEvent(ev);
		ev.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void twoLevelPickerHandsTheChosenPairToItsCallback() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PickerUI picker = new PickerUI(activity, null);
		activity.setContentView(picker);
		picker.setOnClickItemPickerUIListener(new ChooserCallback() {
			public void onItemSelected(int which, int position, int subPosition, String selection) {
				calls.add(which + " " + position + " " + subPosition + " " + selection);
			}
		});
		// As the region pickers build it: provinces, and the cities of each province.
		picker.setSettings(new PickerSettingsBuilder()
				.withItems(Arrays.asList("广东", "浙江"))
				.withSubItems(Arrays.asList(Arrays.asList("广州", "深圳"), Arrays.asList("杭州", "宁波", "温州")))
				.withPosition(-1).withUseBlur(false).withAutoDismiss(false).withItemsClickables(false).build());
		picker.togglePanel(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, picker.getVisibility());

		// Drag the city wheel up by one row (40 px at this density): the next city stops in the band.
		float x = picker.getWidth() * 3 / 4f;
		touch(picker, 0, MotionEvent.ACTION_DOWN, x, 150);
		touch(picker, 100, MotionEvent.ACTION_MOVE, x, 135);
		touch(picker, 200, MotionEvent.ACTION_MOVE, x, 110);
		touch(picker, 2000, MotionEvent.ACTION_UP, x, 110);

		assertEquals("[0 1 0 浙江 杭州, 1 1 1 浙江 宁波]", calls.toString());
		picker.togglePanel();
		assertEquals(View.GONE, picker.getVisibility());
	}
}
