/*
 * Covers document screens. A news article must list its paragraphs and build a share intent both
 * before and after it loads. A notice PDF must be downloaded and handed to MuPDFActivity. A URL
 * that cannot be fetched must leave the screen open with a failure message.
 */
package com.belnonex.xiniu.ui.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.artifex.mupdfdemo.MuPDFActivity;
import com.belnonex.xiniu.R;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.ui.deals.PdfShowActivity;
import com.belnonex.xiniu.ui.dialogs.WeiXinDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

public class DocumentsTest extends ScreenTest {

	@Test
	public void newsArticleShowsItsParagraphsAndShares() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), NewsInfoActivity.class);
		i.putExtra("newsid", 3);
		i.putExtra("title", "合富医疗新产品获批上市");
		// Shared before the article has loaded: title and link, no description yet.
		NewsInfoActivity early = Robolectric.buildActivity(NewsInfoActivity.class, i).create().start().postCreate(null).resume().get();
		early.findViewById(R.id.ShareBtn).performClick();
		assertEquals("", shadowOf(early).getNextStartedActivity().getStringExtra("desc"));
		final NewsInfoActivity a = open(NewsInfoActivity.class, i);
		final ListView body = (ListView) a.findViewById(R.id.news_context);
		// Waits until the article body has both of its paragraphs.
		until(() -> body.getAdapter().getCount() == 2);
		assertEquals("合富医疗新产品获批上市", ((TextView) a.findViewById(R.id.title_news)).getText().toString());
		assertTrue(((TextView) a.findViewById(R.id.title_source)).getText().toString().endsWith(" 上海证券报"));
		String first = ((TextView) body.getAdapter().getView(0, null, body).findViewById(R.id.item_newscontent)).getText().toString();
		assertTrue(first.trim().startsWith("合富医疗自主研发的血液净化设备"));

		a.findViewById(R.id.ShareBtn).performClick();
		Intent share = shadowOf(a).getNextStartedActivity();
		assertEquals(WeiXinDialog.class.getName(), share.getComponent().getClassName());
		assertEquals(AppConfig.companyNewsUrl + "3", share.getStringExtra("url"));
		// After loading, the share intent links to companyNewsUrl plus the news id 3, and its desc
		// is the first paragraph trimmed.
		assertEquals(first.trim(), share.getStringExtra("desc"));
	}

	@Test
	public void noticePdfIsDownloadedThenOpenedInTheViewer() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), PdfShowActivity.class);
		i.putExtra("doc_url", AppConfig.baseUrl + "/files/notice/1.pdf");
		i.putExtra("title", "凯添能源:股票发行方案");
		final PdfShowActivity a = open(PdfShowActivity.class, i);
		assertEquals("凯添能源:股票发行方案", ((TextView) a.findViewById(R.id.details_name)).getText().toString());
		// The screen finishes itself once the file is saved. The intent it started carries the
		// file path as its data.
		until(() -> a.isFinishing());
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(MuPDFActivity.class.getName(), view.getComponent().getClassName());
		File pdf = new File(view.getData().getPath());
		// The file is saved under MyMobileDownlod and named from the title extra plus .pdf. A
		// length over 100 bytes shows that real content arrived.
		assertTrue(pdf.getPath().endsWith("/MyMobileDownlod/凯添能源:股票发行方案.pdf"));
		assertTrue(pdf.length() > 100);
		// Opening the viewer with that same intent shows a TextView whose text begins with the
		// file name.
		ViewGroup content = (ViewGroup) open(MuPDFActivity.class, view).findViewById(android.R.id.content);
		assertTrue(((TextView) content.getChildAt(0)).getText().toString().startsWith(pdf.getName()));
	}

	@Test
	public void pdfThatCannotBeDownloadedSaysSoAndStays() throws Exception {
		final PdfShowActivity a = open(PdfShowActivity.class, new Intent(RuntimeEnvironment.getApplication(), PdfShowActivity.class)
				.putExtra("doc_url", AppConfig.baseUrl + "/files/notice/999.pdf").putExtra("title", "无此公告"));
		// 999.pdf is not there, so the progress text turns into the failure message and the screen
		// keeps running instead of finishing.
		until(() -> "文件下载失败".equals(((TextView) a.findViewById(R.id.progressTxt)).getText().toString()));
		assertFalse(a.isFinishing());
	}
}
