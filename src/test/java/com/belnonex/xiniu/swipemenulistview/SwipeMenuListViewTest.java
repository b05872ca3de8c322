package com.belnonex.xiniu.swipemenulistview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwipeMenuListViewTest {

	private final List<String> calls = new ArrayList<String>();

	/** Rows 0 and 1 are pinned (view type 0, no menu), like MessageActivity's system rows. */
	static class Rows extends ArrayAdapter<String> {
		Rows(Activity activity) {
			super(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b", "c", "d"});
		}

		@Override
		public int getItemViewType(int position) {
			return position < 2 ? 0 : 1;
		}

		@Override
		public View getView(int position, View convertView, android.view.ViewGroup parent) {
			TextView row = (TextView) super.getView(position, convertView, parent);
			row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 50));
			return row;
		}
	}

	private void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent ev = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(ev);
		ev.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void swipedRowMenuReachesListenerWithItsRowAndTapsStillClickRows() {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SwipeMenuListView list = new SwipeMenuListView(activity, null);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				calls.add("tap " + position);
			}
		});
		// Same order as MessageActivity: adapter, then creator, then listener.
		list.setAdapter(new Rows(activity));
		list.setMenuCreator(new SwipeMenuCreator() {
			public void create(SwipeMenu menu) {
				if (menu.getViewType() == 1) {
					SwipeMenuItem delete = new SwipeMenuItem(activity);
					delete.setBackground(new ColorDrawable(0xFFF93F25));
					delete.setWidth(90);
					delete.setIcon(com.belnonex.xiniu.R.drawable.ic_delete);
					menu.addMenuItem(delete);
				}
			}
		});
		list.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				calls.add("menu " + position + " " + index + " type " + menu.getViewType());
			}
		});
		activity.setContentView(list);
		shadowOf(Looper.getMainLooper()).idle();
		int width = list.getWidth();

		// Row 2 (y 100..150): swipe left past half the menu, then press where the menu shows.
		touch(list, MotionEvent.ACTION_DOWN, width - 10, 125);
		touch(list, MotionEvent.ACTION_MOVE, width - 60, 125);
		touch(list, MotionEvent.ACTION_MOVE, width - 200, 125);
		touch(list, MotionEvent.ACTION_UP, width - 200, 125);
		assertEquals(90, list.getChildAt(2).getScrollX());
		touch(list, MotionEvent.ACTION_DOWN, width - 20, 125);
		touch(list, MotionEvent.ACTION_UP, width - 20, 125);
		// A tap on row 3 is still an item click.
		touch(list, MotionEvent.ACTION_DOWN, 20, 175);
		touch(list, MotionEvent.ACTION_UP, 20, 175);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		assertEquals("[menu 2 0 type 1, tap 3]", calls.toString());
		assertEquals(0, list.getChildAt(2).getScrollX());
	}
}
