/*
 * Tests the stock review screen. It covers the bull and bear vote counts and their progress bar,
 * and posting comments under a frequency limit with server confirmation. It also covers deleting
 * one's own comment and a post that fails while the user id is cleared. The last test taps a vote
 * before the counts load while the default locale is German.
 */
package com.belnonex.xiniu.ui.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.CompanyEntry;
import com.belnonex.xiniu.session.PrefsManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

public class ReviewTest extends ScreenTest {

	static Intent intent() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ReviewOptionin.class);
		i.putExtra("stockcode", "831010");
		i.putExtra("stockName", "凯添能源");
		i.putExtra("staue", "2");
		return i;
	}

	/**
	 * Returns only after the review data has loaded, so the callers can read its fields straight
	 * away.
	 */
	static ReviewOptionin review() throws Exception {
		final ReviewOptionin a = open(ReviewOptionin.class, intent());
		until(() -> a.review != null);
		return a;
	}

	static void send(ReviewOptionin a, String text) {
		a.chatInput.setText(text);
		// 4 is the value of EditorInfo.IME_ACTION_SEND.
		a.chatInput.onEditorAction(4);
	}

	static CompanyEntry head(ReviewOptionin a) {
		// New comments go to index 0, so the head is the latest one.
		return (CompanyEntry) a.review.items.get(0);
	}

	@Test
	public void voteIsSentOnBackAndCommentsWaitForTheServer() throws Exception {
		ReviewOptionin a = review();
		// The test reads total as the bull vote count and pageSize as the bear vote count.
		int good = a.review.total, bad = a.review.pageSize;
		final int n = a.review.items.size();
		a.findViewById(R.id.kanhaoBtn).performClick();
		// Once a bull vote is cast, the bear button changes nothing: the bear count stays and the
		// hint reports the earlier choice.
		a.findViewById(R.id.kankongBtn).performClick();
		assertEquals("" + (good + 1), StockTabsTest.text(a.getWindow().getDecorView(), R.id.kanhaoCount));
		assertEquals(bad, a.review.pageSize);
		assertEquals("您已经选择了看好", StockTabsTest.text(a.getWindow().getDecorView(), R.id.selectinfoTxt));
		// The bar holds the bull share as an integer percent. For example, with good 3 and bad 1
		// it is 100*4/5 = 80.
		assertEquals(100 * (good + 1) / (good + 1 + bad), ((ProgressBar) a.findViewById(R.id.progressBar1)).getProgress());

		send(a, "储能前景好");
		// A second post straight after the first is refused with the too-frequent toast. Only one
		// row is added, and its id stays 0 until the server confirms it.
		send(a, "再说一句");
		assertEquals("您发表评论的太频繁,请稍候在发表", ShadowToast.getTextOfLatestToast());
		assertEquals(n + 1, a.review.items.size());
		assertEquals(0, head(a).id);
		final ReviewOptionin first = a;
		until(() -> head(first).id > 0);
		send(a, "再说一句");
		until(() -> head(first).id > 0);
		// Going back finishes the screen, and the vote is sent then.
		a.findViewById(R.id.act_optionin_back).performClick();
		assertTrue(a.isFinishing());

		// A fresh screen shows the stored vote, one extra bull count, the last comment at the head
		// and both comments (n + 2 items).
		final ReviewOptionin again = review();
		assertEquals(2, again.review.pageCount);
		assertEquals(good + 1, again.review.total);
		assertEquals("您已经选择了看好", StockTabsTest.text(again.getWindow().getDecorView(), R.id.selectinfoTxt));
		assertEquals("再说一句", head(again).name);
		assertEquals(n + 2, again.review.items.size());
		View own = StockTabsTest.row((android.widget.ListView) again.findViewById(R.id.msglist), 0);
		// Only one's own comment shows a delete button. Deleting it takes the list back to n + 1,
		// both on this screen and on a fresh load.
		assertEquals(View.VISIBLE, own.findViewById(R.id.review_del).getVisibility());
		own.findViewById(R.id.review_del).performClick();
		until(() -> again.review.items.size() == n + 1);
		until(() -> review().review.items.size() == n + 1);
	}

	@Test
	public void aFailedCommentIsDroppedAndBlankInputIsIgnored() throws Exception {
		final ReviewOptionin a = review();
		final int n = a.review.items.size();
		send(a, "   ");
		assertEquals(n, a.review.items.size());
		ShadowToast.reset();

		// With the user id set to 0 the post fails. The locally added row is removed again and a
		// not-logged-in toast is shown. The real id is restored afterwards.
		int user = PrefsManager.getInstance().getUser().userId;
		PrefsManager.getInstance().getUser().userId = 0;
		send(a, "登录失效时发的评论");
		until(() -> a.review.items.size() == n);
		assertEquals("用户没有登陆", ShadowToast.getTextOfLatestToast());

		PrefsManager.getInstance().getUser().userId = user;
		send(a, "重新发的评论");
		assertEquals("重新发的评论", head(a).name);
		until(() -> head(a).id > 0);
	}

	@Test
	public void aVoteBeforeTheCountsLoadIsIgnoredAndACommaLocaleShowsTheShare() throws Exception {
		Locale locale = Locale.getDefault();
		// German formats decimals with a comma. The finally block restores the old default so that
		// later tests are unaffected.
		Locale.setDefault(Locale.GERMANY);
		try {
			// The activity is built without idling, so the first bull click happens before the
			// counts arrive and is ignored. The click after loading adds exactly one vote.
			final ReviewOptionin a = Robolectric.buildActivity(ReviewOptionin.class, intent()).create().start().postCreate(null).resume().get();
			a.findViewById(R.id.kanhaoBtn).performClick();
			until(() -> a.review != null);
			int good = a.review.total, bad = a.review.pageSize;
			a.findViewById(R.id.kanhaoBtn).performClick();
			assertEquals("" + (good + 1), StockTabsTest.text(a.getWindow().getDecorView(), R.id.kanhaoCount));
			assertEquals(100 * (good + 1) / (good + 1 + bad), ((ProgressBar) a.findViewById(R.id.progressBar1)).getProgress());
		} finally {
			Locale.setDefault(locale);
		}
	}
}
