/*
 * Drives a stock's detail screen through its chart pages and checks what each click starts, and
 * with which extras. Rows are read by asking each list's adapter for a fresh view. The first test
 * walks pages 0 to 4 in order: overview, earnings, then three announcement-style pages that share
 * the lv_annou list id. The second test follows a shareholder row into that holder's holdings
 * screen. It then checks that the original screen reopens with the tapped holding's code.
 */
package com.belnonex.xiniu.ui.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.ArticleSummary;
import com.belnonex.xiniu.model.KeyValueItem;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.ui.deals.PdfShowActivity;
import com.belnonex.xiniu.util.Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class StockTabsTest extends ScreenTest {

	/**
	 * Builds a new row from the adapter with no recycled view, so each call reflects the adapter's
	 * current data rather than what the ListView has laid out.
	 */
	static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	static String rowText(ListView list, int i, int id) {
		return text(row(list, i), id);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Fires the list's item click with a freshly built row, passing the index as both position and
	 * id.
	 */
	static void tapRow(ListView list, int i) {
		list.performItemClick(row(list, i), i, i);
	}

	@Test
	public void overviewEarningsNoticesNewsAndReportsTabs() throws Exception {
		final OptionInActivity a = StockDetailTest.stock("430002");
		// chartPages is read by reflection. Index 0 is cast to the overview fragment, 1 to
		// earnings and 3 to the news fragment; indexes 2 to 4 are the tabbed lists.
		final List<?> pages = getField(a, "chartPages");
		final OverviewFragment overview = (OverviewFragment) pages.get(0);
		// Page data loads asynchronously, and reading the list before data is set would see an
		// empty adapter.
		until(() -> overview.data != null);
		ListView list = (ListView) overview.getView().findViewById(R.id.lv_overview);
		assertEquals("公司简况", rowText(list, 0, R.id.item_overview_key));
		// Row 0 is a heading row whose value view is hidden, so the first value appears on row 1.
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.overview_overview_value).getVisibility());
		assertEquals("中科软件", rowText(list, 1, R.id.overview_overview_value));

		final EarningsFragment earnings = (EarningsFragment) pages.get(1);
		until(() -> earnings.data != null);
		ListView profit = (ListView) earnings.getView().findViewById(R.id.lv_profit);
		assertEquals("营业收入", rowText(profit, 1, R.id.item_earning_name));
		assertEquals("58632.15", rowText(profit, 1, R.id.item_earning_zhong));

		// The three radio buttons map in order to pages 2, 3 and 4, and first holds each page's
		// expected top title at the same index.
		int[] tabs = {R.id.rb_shareholders, R.id.rb_annout, R.id.rb_annout1};
		String[] first = {"中科软件:2024年第一次临时股东大会决议公告", "中科软件中标智慧政务项目(证券时报)", "中科软件:2023年年度报告"};
		for (int t = 0; t < 3; t++) {
			a.findViewById(tabs[t]).performClick();
			// The page view is fetched after the click, and its list adapter is awaited because it
			// is set asynchronously.
			final View page = ((android.support.v4.app.Fragment) pages.get(t + 2)).getView();
			until(() -> ((ListView) page.findViewById(R.id.lv_annou)).getAdapter() != null);
			ListView rows = (ListView) page.findViewById(R.id.lv_annou);
			assertEquals(first[t], rowText(rows, 0, R.id.item_annou_name));
			tapRow(rows, 0);
			Intent next = shadowOf(a).getNextStartedActivity();
			// Only the middle tab (t == 1, page 3) holds news articles, opened in NewsInfoActivity
			// by numeric id. The other two tabs open a PDF in PdfShowActivity with the row title
			// and a .pdf URL.
			if (t == 1) {
				ArticleSummary news = (ArticleSummary) ((NewsFragment) pages.get(3)).announcements.get(0);
				// The date column comes from the article's viewCount field formatted as MM-dd, so
				// the expected text is computed through the same Util call.
				assertEquals(Util.formatTimestamp("" + news.viewCount, "MM-dd"), rowText(rows, 0, R.id.item_annou_date));
				assertEquals(NewsInfoActivity.class.getName(), next.getComponent().getClassName());
				assertEquals(news.articleId, next.getIntExtra("newsid", 0));
			} else {
				assertEquals(PdfShowActivity.class.getName(), next.getComponent().getClassName());
				assertEquals(first[t], next.getStringExtra("title"));
				assertTrue(next.getStringExtra("doc_url").endsWith(".pdf"));
			}
		}
	}

	@Test
	public void aShareholdersHoldingsOpenTheOtherStock() throws Exception {
		// The explicit intent carries the stock code and name extras. The test then waits for the
		// activity's stock field before reading its pages.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), OptionInActivity.class);
		i.putExtra("stockcode", "430002");
		i.putExtra("name", "中科软件");
		final ActivityController<OptionInActivity> c = Robolectric.buildActivity(OptionInActivity.class, i).setup();
		until(() -> c.get().stock != null);
		final OverviewFragment overview = (OverviewFragment) ((List<?>) getField(c.get(), "chartPages")).get(0);
		until(() -> overview.data != null);
		ListView list = (ListView) overview.getView().findViewById(R.id.lv_overview);
		// Scans overview data for the row keyed by the expected holder name, and uses that index
		// directly as the list position. Data order and adapter order must therefore match. If the
		// name is absent, data.get runs past the end and throws.
		int holder = 0;
		while (!"张明远".equals(((KeyValueItem) overview.data.get(holder)).key)) {
			holder++;
		}
		// Row 1's icon stays hidden. The holder row found above is clicked on its own view rather
		// than through the list's item click.
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.icon).getVisibility());
		row(list, holder).performClick();

		final UserTzActivity tz = next(c.get(), UserTzActivity.class);
		assertEquals("张明远", ((TextView) tz.findViewById(R.id.titlebar_tz)).getText().toString());
		// The holder screen lists two holdings. Tapping row 1 finishes that screen instead of
		// keeping it open.
		until(() -> tz.listView.getAdapter().getCount() == 2);
		assertEquals("合富医疗", rowText(tz.listView, 1, R.id.name));
		tapRow(tz.listView, 1);
		assertTrue(tz.isFinishing());

		// The reopen intent is looked for on the original screen's shadow after a pause and
		// resume, so that screen, not the holder screen, starts it. AppConfig.stockCode holds the
		// new code as the int 430718.
		c.pause().resume();
		Intent reopen = shadowOf(c.get()).getNextStartedActivity();
		assertEquals("430718", reopen.getStringExtra("stockcode"));
		assertEquals("合富医疗", reopen.getStringExtra("name"));
		assertEquals(430718, AppConfig.stockCode);
	}
}
