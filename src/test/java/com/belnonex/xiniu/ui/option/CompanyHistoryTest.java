package com.belnonex.xiniu.ui.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belnonex.xiniu.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class CompanyHistoryTest extends ScreenTest {

	@Test
	public void placementsMarketMakersAndTimelinePages() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CompanyHistroyActivity.class);
		i.putExtra("stockcode", "430002");
		i.putExtra("stockName", "中科软件");
		i.putExtra("staue", "2");
		final CompanyHistroyActivity a = open(CompanyHistroyActivity.class, i);
		assertEquals("市", ((TextView) a.findViewById(R.id.optionin_tran_mode)).getText().toString());
		List<?> pages = getField(a, "fragments");

		final HistoryDzFragment dz = (HistoryDzFragment) pages.get(0);
		until(() -> dz.adapter != null);
		assertEquals(1, dz.adapter.getGroupCount());
		assertTrue(dz.listView.isGroupExpanded(0));
		assertEquals(3, dz.adapter.getChildrenCount(0));
		assertEquals("增发价格:8.00", StockTabsTest.text(dz.adapter.getGroupView(0, true, null, dz.listView), R.id.price));

		a.findViewById(R.id.company_dev_rad1).performClick();
		assertEquals(1, a.pager.getCurrentItem());
		assertEquals(R.drawable.option_blue_line, shadowOf(a.lineIndicator1.getBackground()).getCreatedFromResId());
		final IndexHistoryFragment brokers = (IndexHistoryFragment) pages.get(1);
		until(() -> brokers.listView.getAdapter().getCount() == 3);
		assertEquals("国信证券", StockTabsTest.rowText(brokers.listView, 0, R.id.broker_name));

		a.pager.setCurrentItem(2);
		assertEquals(R.id.company_dev_rad2, ((RadioGroup) a.findViewById(R.id.companyhistoryRds)).getCheckedRadioButtonId());
		final DevListFragment dev = (DevListFragment) pages.get(2);
		until(() -> dev.listView.getAdapter().getCount() == 3);
		assertEquals("2006-01-23", StockTabsTest.rowText(dev.listView, 0, R.id.item_dev_date));
		assertEquals("公司股票在全国股转系统挂牌", StockTabsTest.rowText(dev.listView, 0, R.id.item_dev_content));
	}
}
