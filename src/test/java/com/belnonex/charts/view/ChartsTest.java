/*
 * Robolectric tests of the chart and point views. Each chart is attached to a fresh activity at
 * 600 x 400 px, given data, drawn onto a bitmap and touched. Charts post messages to recorder,
 * whose copies collect in sent, so after idle() runs the main looper the assertions read sent in
 * the order the chart sent them. Message what 0 carries the shown window, what 1 a touched label,
 * and what 2 follows the release.
 */
package com.belnonex.charts.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.belnonex.charts.model.CandleEntry;
import com.belnonex.charts.model.LineData;
import com.belnonex.charts.model.PricePoint;
import com.belnonex.xiniu.model.FilterOption;
import com.belnonex.xiniu.model.LocationPoint;
import com.belnonex.xiniu.model.ScoreItem;
import com.belnonex.xiniu.wedgit.DayChartView;
import com.belnonex.xiniu.wedgit.KChartView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChartsTest {
	/**
	 * JUnit makes a new instance for each test, so each test gets its own activity and starts with
	 * an empty sent.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final List<Message> sent = new ArrayList<Message>();
	private final Handler recorder = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// The looper recycles a message once handleMessage returns, so a copy is kept instead.
			sent.add(Message.obtain(msg));
		}
	};

	/** Attaches the chart at 600 x 400 px and lets it lay out. */
	private <T extends View> T attach(T chart) {
		activity.setContentView(chart, new ViewGroup.LayoutParams(600, 400));
		idle();
		return chart;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void touch(View v, int action, float x) {
		// Every event uses y 100 and times of 0; the idle after it lets the chart's posted
		// messages reach sent before the next step.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 100, 0));
		idle();
	}

	private static void draw(View v) {
		// Drawing to an off-screen bitmap runs the chart's drawing code; no pixel is checked.
		v.draw(new Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)));
	}

	/** 40 K-line rows "date,open,high,low,close,volume": day i opens at 10+i, high 12+i, low 9+i, close 11+i. */
	private static List<ScoreItem> kline() {
		List<ScoreItem> rows = new ArrayList<ScoreItem>();
		for (int i = 0; i < 40; i++) {
			ScoreItem s = new ScoreItem();
			// Rows 0..19 are dated 2015-01-01..20 and rows 20..39 are dated 2015-02-01..20, so row
			// 10 is 2015-01-11 and row 22 is 2015-02-03.
			s.label = String.format("2015-%02d-%02d", 1 + i / 20, 1 + i % 20);
			// The ScoreItem fields carry, in order, open, high, low, close and volume, with the
			// volume being 1000 * i.
			s.score = 10 + i;
			s.weight = 12 + i;
			s.average = 9 + i;
			s.maxScore = 11 + i;
			s.rank = 1000 * i;
			rows.add(s);
		}
		return rows;
	}

	@Test
	public void candleChartShowsNewestWindowWithRangeAndMovingAverages() {
		MACandleStickChart chart = attach(new MACandleStickChart(activity));
		chart.setChartMode(5);
		// setData overwrites these bounds: the assertions below find the low and high of the shown
		// window instead.
		chart.setMaxPrice(10000);
		chart.setMinPrice(300);
		List<ScoreItem> rows = kline();
		chart.setData(rows, recorder);
		idle();

		assertEquals(0, sent.get(0).what);
		assertEquals(rows.subList(10, 40), sent.get(0).obj);
		// Window rows 10..39 have lows 19..48 and highs 22..51, which gives 19 and 51.
		assertEquals(19f, chart.getMinPrice(), 0.001);
		assertEquals(51f, chart.getMaxPrice(), 0.001);
		CandleEntry first = (CandleEntry) chart.getOHLCData().get(0);
		assertEquals(Arrays.asList(20f, 22f, 19f, 21f, 20150111f),
				Arrays.asList(first.getOpen(), first.getHigh(), first.getLow(), first.getClose(), (float) first.getDate()));
		// The average lines are indexed by window slot, not by list row: slot 29 is row 39.
		List ma5 = ((LineData) chart.getLineData().get(0)).getValues();
		List ma20 = ((LineData) chart.getLineData().get(2)).getValues();
		assertEquals(-1f, (Float) ma5.get(3), 0.001);
		assertEquals(48f, (Float) ma5.get(29), 0.001); // closes of days 35..39
		assertEquals(40.5f, (Float) ma20.get(29), 0.001); // closes of days 20..39
		draw(chart);

		// dragging right shows 3 older candles
		touch(chart, MotionEvent.ACTION_DOWN, 100);
		touch(chart, MotionEvent.ACTION_MOVE, 200);
		touch(chart, MotionEvent.ACTION_UP, 200);
		assertEquals(rows.subList(7, 37), sent.get(1).obj);
		assertEquals(2, sent.get(2).what);

		// a long press then a move reports the candle under the finger (slot 15 of 20 px)
		touch(chart, MotionEvent.ACTION_DOWN, 310);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout()));
		touch(chart, MotionEvent.ACTION_MOVE, 310);
		// At 20 px per slot, x 310 falls in slot 15. With the window now at rows 7..37, that is
		// row 7 + 15 = 22, sent as its date without dashes.
		assertEquals(1, sent.get(3).what);
		assertEquals("20150203", sent.get(3).obj); // day 22 of the list
		draw(chart);
	}

	@Test
	public void candleChartTakesALongerListAfterAShortOne() {
		MACandleStickChart chart = attach(new MACandleStickChart(activity));
		chart.setChartMode(5);
		List<ScoreItem> rows = kline();
		chart.setData(rows.subList(0, 10), recorder);
		chart.setData(rows, recorder);
		idle();
		// The first setData, with ten rows, posted sent.get(0); the longer list still yields its
		// own newest thirty rows.
		assertEquals(rows.subList(10, 40), sent.get(1).obj);
	}

	@Test
	public void smallCandleChartIgnoresTouch() {
		MACandleStickChart chart = attach(new MACandleStickChart(activity));
		chart.setChartMode(4);
		chart.setData(kline(), recorder);
		idle();
		// Mode 4 makes the chart refuse the touch stream by returning false on the down event.
		assertFalse(chart.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0)));
	}

	@Test
	public void stickChartScalesToLargestValue() {
		StickChart chart = attach(new StickChart(activity));
		chart.setMinValue(0);
		List<PricePoint> sticks = new ArrayList<PricePoint>();
		for (double v : new double[] {5, -1, 30, 12}) {
			PricePoint p = new PricePoint();
			p.setValue(v);
			sticks.add(p);
		}
		// The scale maximum is the largest stick value, 30; neither the -1 stick nor the maximum
		// count of three changes it.
		chart.setMaxStickDataNum(sticks.size() - 1);
		chart.setStickData(sticks);
		assertEquals(30f, chart.getMaxValue(), 0.001);
		chart.showTitles = true;
		chart.maxTitle = "0";
		chart.unitTitle = "手";
		draw(chart);
	}

	@Test
	public void bigLineChartReportsTouchedSlotAndRelease() {
		MAChart chart = attach(new MAChart(activity));
		chart.setTouchHandler(recorder);
		chart.setMaxPointNum(241);
		chart.setMinValue(9.4f);
		chart.setMaxValue(10.6f);
		chart.setAxisYTitles(Arrays.asList("9.40", "9.70", "10.0", "10.30", "10.60"));
		chart.setAxisXTitles(Arrays.asList("9:30", "10:30", "11:30(13:00)", "14:00", "15:00"));
		chart.setRightTitle(Arrays.asList("9.4", "8", "8", "8", "10.6"));
		LineData price = new LineData();
		price.setValues(Arrays.asList(10f, -1f, 10.2f, 10.5f));
		price.setFillColor(0x2000ff00);
		chart.setLineData(Arrays.asList(price));
		draw(chart);

		chart.setLayoutStyle(2);
		// Layout style 2 ignores touch; style 3, set below, reports it.
		assertFalse(chart.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0)));
		chart.setLayoutStyle(3);
		touch(chart, MotionEvent.ACTION_DOWN, 300);
		touch(chart, MotionEvent.ACTION_UP, 300);
		// 600 / 241 is about 2.49 px per slot, so x 300 is slot 120.5, reported as "120"; the up
		// event then sends what 2.
		assertEquals(1, sent.get(0).what);
		assertEquals("120", sent.get(0).obj); // 600 px / 241 slots
		assertEquals(2, sent.get(1).what);
	}

	@Test
	public void pointViewsShowTheTouchedPoint() {
		DayChartView day = new DayChartView(activity, null);
		day.setData(new FilterOption()); // gap slot: no label
		// An option with no fields set shows the time label with "--".
		assertEquals("时间 --", ((String[]) getField(day, "items"))[0]);
		LocationPoint bar = new LocationPoint();
		bar.name = "2015-01-05 10:05";
		bar.latitude = 10.5f;
		bar.longitude = 10.25f;
		bar.zoom = 123000;
		day.setData(bar);
		// The name loses its year, the price and average show two decimals, and a volume of 123000
		// shows as 123.
		assertEquals("[时间 01-05 10:05, 价格 10.50, 均价 10.25, 成交 123手]", Arrays.toString((String[]) getField(day, "items")));
		KChartView k = new KChartView(activity, null);
		k.setData(kline().get(39));
		// Row 39 opens at 49, peaks at 51, drops to 48 and closes at 50, each shown with two
		// decimals.
		assertEquals("[2015-02-20, 开 49.00, 高 51.00, 低 48.00, 收 50.00, 量 0.04万]", Arrays.toString((String[]) getField(k, "items")));
	}
}
