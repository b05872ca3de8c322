/*
 * stock(code) opens a stock's detail screen and waits until its quote has loaded; BigChartTest and
 * StockChartsTest reuse it. The first test checks the header and the watch-list button, which must
 * persist across freshly opened screens. It also checks the share intent. The second test opens an
 * index's detail from the watch-list screen and checks that the two screens agree on its price.
 */
package com.belnonex.xiniu.ui.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.ui.dialogs.WeiXinDialog;
import com.belnonex.xiniu.ui.main.OptionActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StockDetailTest extends ScreenTest {

	static OptionInActivity stock(String code) throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), OptionInActivity.class);
		i.putExtra("stockcode", code);
		// The name extra is always 中科软件, whatever code is passed, so the title assertions fit only
		// 430002.
		i.putExtra("name", "中科软件");
		final OptionInActivity a = open(OptionInActivity.class, i);
		until(() -> a.stock != null);
		return a;
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void detailShowsTheQuoteTogglesTheWatchListAndShares() throws Exception {
		OptionInActivity a = stock("430002");
		assertEquals("中科软件", text(a, R.id.optionin_title_name));
		// The price label shows lastPx as Java's string concatenation writes it.
		assertEquals(a.stock.lastPx + "", text(a, R.id.last_px));
		assertEquals("市", text(a, R.id.optionin_tran_mode));
		assertEquals("+ 自选", text(a, R.id.add_option1));

		// The label flips at once. The until call then opens a new detail screen on each round
		// until the saved state shows the same label.
		a.findViewById(R.id.add_option1).performClick();
		assertEquals("- 自选", text(a, R.id.add_option1));
		until(() -> text(stock("430002"), R.id.add_option1).equals("- 自选"));
		a.findViewById(R.id.add_option1).performClick();
		until(() -> text(stock("430002"), R.id.add_option1).equals("+ 自选"));

		// Share is pressed only after mainBusiness is set, because the share description ends with
		// it.
		until(() -> AppConfig.mainBusiness != null);
		a.findViewById(R.id.sharebtn).performClick();
		Intent share = shadowOf(a).getNextStartedActivity();
		assertEquals(WeiXinDialog.class.getName(), share.getComponent().getClassName());
		assertEquals("中科软件(430002)", share.getStringExtra("title"));
		assertEquals(AppConfig.companyUrl + "430002", share.getStringExtra("url"));
		assertTrue(share.getStringExtra("desc").endsWith("主营业务:" + AppConfig.mainBusiness));
	}

	@Test
	public void anIndexOfTheWatchListOpensItsDetail() throws Exception {
		final OptionActivity list = open(OptionActivity.class, new Intent(RuntimeEnvironment.getApplication(), OptionActivity.class));
		// The index view gets its click listener only after the list has loaded, so it is waited
		// for before clicking.
		until(() -> list.findViewById(R.id.sbczview).hasOnClickListeners());
		list.findViewById(R.id.sbczview).performClick();
		final OptionInActivity a = next(list, OptionInActivity.class);
		until(() -> a.stock != null);
		assertEquals("三板成指", text(a, R.id.optionin_title_name));
		// The detail screen shows the same last price that the watch list shows for the index.
		assertEquals(text(list, R.id.act_option_marketmaker_last_px), text(a, R.id.last_px));
		assertTrue(a.stock.trend.size() > 0);
		// The first chart page is the overview. Its row 1 holds the index name once its data is
		// set.
		final OverviewFragment overview = (OverviewFragment) ((java.util.List<?>) getField(a, "chartPages")).get(0);
		until(() -> overview.data != null);
		ListView rows = (ListView) overview.getView().findViewById(R.id.lv_overview);
		assertEquals("三板成指", StockTabsTest.rowText(rows, 1, R.id.overview_overview_value));
	}
}
