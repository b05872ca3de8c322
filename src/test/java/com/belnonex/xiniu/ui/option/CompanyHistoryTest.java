/*
 * Opens the company history screen for stock 430002. Its pager has three pages: placements, market
 * makers and a timeline. The first test checks each page's rows and that the radio group, the
 * indicator line and the pager follow one another. The second test restores the screen from saved
 * state and destroys it before the pages have data, then checks that the data still reaches each
 * page.
 */
package com.belnonex.xiniu.ui.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belnonex.xiniu.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class CompanyHistoryTest extends ScreenTest {

	/**
	 * Both tests build the same extras, so the restored screen sees the same stock as the one that
	 * saved its state.
	 */
	static Intent history() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CompanyHistroyActivity.class);
		i.putExtra("stockcode", "430002");
		i.putExtra("stockName", "中科软件");
		i.putExtra("staue", "2");
		return i;
	}

	@Test
	public void placementsMarketMakersAndTimelinePages() throws Exception {
		final CompanyHistroyActivity a = open(CompanyHistroyActivity.class, history());
		assertEquals("市", ((TextView) a.findViewById(R.id.optionin_tran_mode)).getText().toString());
		// The private page list is read reflectively, and its order is the pager's page order.
		List<?> pages = getField(a, "fragments");

		final HistoryDzFragment dz = (HistoryDzFragment) pages.get(0);
		// The placement list shows its one group already expanded, with three children and the
		// price in the group header.
		until(() -> dz.adapter != null);
		assertEquals(1, dz.adapter.getGroupCount());
		assertTrue(dz.listView.isGroupExpanded(0));
		assertEquals(3, dz.adapter.getChildrenCount(0));
		assertEquals("增发价格:8.00", StockTabsTest.text(dz.adapter.getGroupView(0, true, null, dz.listView), R.id.price));

		// Clicking the second radio moves the pager to page 1. It also gives the first indicator
		// line the blue drawable, which is checked through the resource id the drawable was
		// created from.
		a.findViewById(R.id.company_dev_rad1).performClick();
		assertEquals(1, a.pager.getCurrentItem());
		assertEquals(R.drawable.option_blue_line, shadowOf(a.lineIndicator1.getBackground()).getCreatedFromResId());
		final IndexHistoryFragment brokers = (IndexHistoryFragment) pages.get(1);
		until(() -> brokers.listView.getAdapter().getCount() == 3);
		assertEquals("国信证券", StockTabsTest.rowText(brokers.listView, 0, R.id.broker_name));

		// Moving the pager directly checks the matching radio, the reverse of the radio click
		// above.
		a.pager.setCurrentItem(2);
		assertEquals(R.id.company_dev_rad2, ((RadioGroup) a.findViewById(R.id.companyhistoryRds)).getCheckedRadioButtonId());
		final DevListFragment dev = (DevListFragment) pages.get(2);
		until(() -> dev.listView.getAdapter().getCount() == 3);
		assertEquals("2006-01-23", StockTabsTest.rowText(dev.listView, 0, R.id.item_dev_date));
		assertEquals("公司股票在全国股转系统挂牌", StockTabsTest.rowText(dev.listView, 0, R.id.item_dev_content));
	}

	@Test
	public void aRestoredScreenLoadsItsPagesEvenWhenLeftBeforeThey() throws Exception {
		// The first instance moves to page 1, saves its state into the Bundle and is torn down.
		// That Bundle seeds the next instance.
		ActivityController<CompanyHistroyActivity> c = Robolectric.buildActivity(CompanyHistroyActivity.class, history()).setup();
		c.get().pager.setCurrentItem(1);
		Bundle state = new Bundle();
		c.saveInstanceState(state).pause().stop().destroy();

		// The system brings the screen back; the user leaves it before the pages have their rows.
		c = Robolectric.buildActivity(CompanyHistroyActivity.class, history()).create(state).start();
		FragmentManager fm = c.get().getSupportFragmentManager();
		// The restored fragments are looked up by the tag that FragmentPagerAdapter gives:
		// "android:switcher:" plus the pager id, a colon and the position.
		final HistoryDzFragment dz = (HistoryDzFragment) fm.findFragmentByTag("android:switcher:" + R.id.pager + ":0");
		final IndexHistoryFragment brokers = (IndexHistoryFragment) fm.findFragmentByTag("android:switcher:" + R.id.pager + ":1");
		final DevListFragment dev = (DevListFragment) fm.findFragmentByTag("android:switcher:" + R.id.pager + ":2");
		// The host is stopped and destroyed before any page has data. The waiting and asserts that
		// follow show that each page still receives its three rows afterwards.
		c.stop().destroy();
		until(() -> dz.adapter != null && brokers.listView.getAdapter() != null && dev.listView.getAdapter() != null);
		assertEquals(3, dz.adapter.getChildrenCount(0));
		assertEquals(3, brokers.listView.getAdapter().getCount());
		assertEquals(3, dev.listView.getAdapter().getCount());
	}
}
