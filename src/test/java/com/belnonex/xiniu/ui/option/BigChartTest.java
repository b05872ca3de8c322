/*
 * Opens a stock's detail and taps the small time-share chart, then opens the big chart screen that
 * the tap starts. The test then checks the volume header, what a touch on the chart shows and
 * hides, and that the radio tabs and the pager follow each other.
 */
package com.belnonex.xiniu.ui.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;

import com.belnonex.charts.view.MAChart;
import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.FilterOption;

import org.junit.Test;

import java.util.List;

public class BigChartTest extends ScreenTest {

	/**
	 * Builds a MotionEvent at the given x and the view's vertical middle and dispatches it. It
	 * then idles the main looper so that any UI changes the event posts are applied before the
	 * assertions.
	 */
	static void touch(View v, int action, float x) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, v.getHeight() / 2f, 0));
		idle();
	}

	@Test
	public void smallChartOpensTheBigChartsWithTouchDetailsAndTabs() throws Exception {
		final OptionInActivity small = StockDetailTest.stock("430002");
		final View image = ((TimeIndexFragment) ((List<?>) getField(small, "reportFragments")).get(0)).getView()
				.findViewById(R.id.chartImg);
		until(() -> image.getVisibility() == View.VISIBLE);
		image.performClick();
		final ShowBigChartActivity a = next(small, ShowBigChartActivity.class);
		until(() -> a.viewPager != null);
		// Total volume is the sum of sortOrder over every trend point. The header shows it divided
		// by 1000 with integer division: a total of 123456 reads "成交123手".
		int volume = 0;
		for (FilterOption o : a.stock.trend) {
			volume += o.sortOrder;
		}
		assertEquals("成交" + volume / 1000 + "手", StockTabsTest.text(a.getWindow().getDecorView(), R.id.tvCount));

		MAChart chart = (MAChart) ((TimeIndexFragment) ((List<?>) getField(a, "pages")).get(0)).getView().findViewById(R.id.machart);
		// While the finger is down the day chart shows and the tab row hides. Lifting the finger
		// reverses both.
		touch(chart, MotionEvent.ACTION_DOWN, chart.getWidth() / 2f);
		assertEquals(View.VISIBLE, a.dayChart.getVisibility());
		assertEquals(View.GONE, a.tabGroup.getVisibility());
		touch(chart, MotionEvent.ACTION_UP, chart.getWidth() / 2f);
		assertEquals(View.GONE, a.dayChart.getVisibility());
		assertEquals(View.VISIBLE, a.tabGroup.getVisibility());

		// The day-K radio selects page 2. Moving the pager to page 4 checks the month-K radio, so
		// the sync holds in both directions.
		a.findViewById(R.id.rb_big_chart_dayk).performClick();
		assertEquals(2, a.viewPager.getCurrentItem());
		a.viewPager.setCurrentItem(4);
		assertTrue(((RadioButton) a.findViewById(R.id.rb_big_chart_mounthk)).isChecked());
		a.findViewById(R.id.btn_bigchart_close).performClick();
		assertTrue(a.isFinishing());
	}
}
