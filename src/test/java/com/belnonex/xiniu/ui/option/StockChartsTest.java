package com.belnonex.xiniu.ui.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.graphics.Color;
import android.view.View;
import android.widget.ListView;

import com.belnonex.charts.model.CandleEntry;
import com.belnonex.charts.model.LineData;
import com.belnonex.charts.model.PricePoint;
import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.FilterOption;
import com.belnonex.xiniu.model.LocationPoint;

import org.junit.Test;

import java.util.List;

public class StockChartsTest extends ScreenTest {

	static List<Float> line(Object fragment, int i) {
		List<LineData> lines = getField(getField(fragment, "maChart"), "lineData");
		return lines.get(i).getValues();
	}

	@Test
	public void timeShareFiveDayAndKLinePagesDrawTheQuotes() throws Exception {
		final OptionInActivity a = StockDetailTest.stock("430002");
		List<?> pages = getField(a, "reportFragments");

		// Time-share: 241 minute slots; the blue line is the price, also in the gaps between ticks.
		final TimeIndexFragment time = (TimeIndexFragment) pages.get(0);
		List<Float> price = line(time, 0);
		FilterOption tick0 = a.stock.trend.get(0), tick1 = a.stock.trend.get(1);
		assertEquals(241, price.size());
		assertEquals(tick0.minScore, price.get(0), 0.001);
		assertEquals(tick1.minScore, price.get(1), 0.001);
		assertEquals(tick1.maxScore, line(time, 1).get(1), 0.001);
		ListView bids = (ListView) time.getView().findViewById(R.id.lv_bid_grp);
		assertEquals(5, bids.getAdapter().getCount());
		until(() -> time.getView().findViewById(R.id.chartImg).getVisibility() == View.VISIBLE);

		// Five days: the blue line is the price here too, and a stick is red when the price is up.
		final TimeIndexFragment five = (TimeIndexFragment) pages.get(1);
		until(() -> five.barList != null);
		List<PricePoint> sticks = getField(getField(five, "stickChart"), "stickData");
		for (int i = 0; i < five.barList.size(); i++) {
			LocationPoint bar = (LocationPoint) five.barList.get(i);
			assertEquals(bar.latitude, line(five, 0).get(i), 0.001);
			assertEquals(bar.latitude >= a.stock.preclosePx ? Color.parseColor("#d22814") : Color.parseColor("#0aa032"),
					sticks.get(i).getColor());
		}

		// Day, week and month K: one candle a period, oldest to newest, the newest closing at the last price.
		int[] tabs = {R.id.rb_dayk, R.id.rb_weekk, R.id.rb_mounthk};
		int before = Integer.MAX_VALUE;
		for (int t = 0; t < 3; t++) {
			a.findViewById(tabs[t]).performClick();
			final KlineChartFragment k = (KlineChartFragment) pages.get(t + 2);
			until(() -> k.dataList != null);
			assertTrue(k.dataList.size() < before);
			before = k.dataList.size();
			List<CandleEntry> candles = k.mainChart.getOHLCData();
			assertEquals(a.stock.lastPx, candles.get(candles.size() - 1).getClose(), 0.001);
		}
	}
}
