/*
 * Exercises the watch-list editor and the search screen. The editor test covers moving a row up,
 * dragging a row, deleting a row, saving on back and opening a row. The search test covers
 * matching by code, by name or by the initials of the name's pinyin. The server's saved order is
 * read through CompanyOptionTask after each editor step.
 */
package com.belnonex.xiniu.ui.option;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.CategoryLists;
import com.belnonex.xiniu.model.InvestorProfile;
import com.belnonex.xiniu.task.CompanyListTask;
import com.belnonex.xiniu.task.CompanyOptionTask;
import com.belnonex.xiniu.task.FollowTask;
import com.mobeta.android.dslv.DragSortListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class EditAndSearchTest extends ScreenTest {

	/**
	 * Joins the server's watch-list ids with spaces and trims the trailing space, so the result
	 * compares directly with a string such as "430002 831010 832145".
	 */
	String order() throws Exception {
		String ids = "";
		for (Object p : ((CategoryLists) ok(new CompanyOptionTask(RuntimeEnvironment.getApplication(), handler()))).tags) {
			ids += ((InvestorProfile) p).id + " ";
		}
		return ids.trim();
	}

	@Test
	public void watchListIsReorderedAndTrimmed() throws Exception {
		// Following the four codes in this order makes them the initial rows, with 430002 in row
		// 0.
		for (int code : new int[] {430002, 430718, 831010, 832145}) {
			ok(new FollowTask(RuntimeEnvironment.getApplication(), handler(), code));
		}
		final EditOptionActivity a = open(EditOptionActivity.class, null);
		until(() -> a.adapter != null);
		ListView list = a.listView;
		assertEquals("中科软件(430002)", ((CheckBox) StockTabsTest.row(list, 0).findViewById(R.id.checkicon)).getText().toString());

		// Traced through the asserts below, from [430002, 430718, 831010, 832145]. The up icon
		// moves 831010 to the top. drop(3, 1) moves 832145 to index 1. Row 3, which is 430718, is
		// then checked, leaving [831010, 832145, 430002].
		StockTabsTest.row(list, 2).findViewById(R.id.upIcon).performClick();
		((DragSortListView.DropListener) getField(list, "dropListener")).drop(3, 1);
		((CheckBox) StockTabsTest.row(list, 3).findViewById(R.id.checkicon)).setChecked(true);
		// The delete button counts the checked rows.
		assertEquals("删除(1)", ((TextView) a.findViewById(R.id.edit_del)).getText().toString());
		a.findViewById(R.id.edit_del).performClick();
		// Deletion reaches the list and the server at once, but the server keeps its old order.
		// The new order is sent only when the back button is pressed.
		assertEquals(3, list.getAdapter().getCount());
		until(() -> order().equals("430002 831010 832145"));

		a.findViewById(R.id.option_edit_back).performClick();
		until(() -> order().equals("831010 832145 430002"));

		StockTabsTest.tapRow(list, 1);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals("832145", open.getStringExtra("stockcode"));
	}

	@Test
	public void searchFindsByCodeNameOrPinyin() throws Exception {
		// Runs the company list task to completion before the search screen opens.
		ok(new CompanyListTask(RuntimeEnvironment.getApplication(), handler()));
		SearchActivity a = open(SearchActivity.class, null);
		EditText input = (EditText) a.findViewById(R.id.txtInput);
		ListView rows = a.resultList;
		input.setText("430");
		// "430" matches two codes. An empty input shows no rows rather than every company.
		assertEquals(2, rows.getAdapter().getCount());
		input.setText("凯添");
		assertEquals("831010", StockTabsTest.rowText(rows, 0, R.id.item_search_code));
		input.setText("hyzz");
		assertEquals("恒誉智造", StockTabsTest.rowText(rows, 0, R.id.item_search_name));
		input.setText("");
		assertEquals(0, rows.getAdapter().getCount());

		// Tapping the first hit for "ktny" opens the detail screen with the code and the name as
		// extras.
		input.setText("ktny");
		StockTabsTest.tapRow(rows, 0);
		Intent open = shadowOf(a).getNextStartedActivity();
		assertEquals(OptionInActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("831010", open.getStringExtra("stockcode"));
		assertEquals("凯添能源", open.getStringExtra("name"));
	}
}
