package com.belnonex.xiniu.ui.own;

import static com.belnonex.xiniu.ui.People.ctx;
import static com.belnonex.xiniu.ui.People.h;
import static com.belnonex.xiniu.ui.People.ok;
import static com.belnonex.xiniu.ui.People.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.task.AddDealTask;
import com.belnonex.xiniu.task.FollowTask;
import com.belnonex.xiniu.ui.People;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback, published projects and followed deals. */
@RunWith(RobolectricTestRunner.class)
public class OwnListsTest {

	static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void feedbackIsSentAndBlankFeedbackRefused() throws Exception {
		People.register("诸葛一", 1);
		FeedActivity feed = Robolectric.buildActivity(FeedActivity.class).setup().get();
		((EditText) feed.findViewById(R.id.act_feed_Edit)).setText("  ");
		feed.findViewById(R.id.act_feed_submit).performClick();
		assertEquals("反馈内容不能为空！", ShadowToast.getTextOfLatestToast());
		assertEquals(null, feed.progressDialog);
		((EditText) feed.findViewById(R.id.act_feed_Edit)).setText("希望增加行业筛选");
		feed.findViewById(R.id.act_feed_submit).performClick();
		waitFor(() -> feed.isFinishing());
		assertEquals("反馈提交成功,感谢您的宝贵意见！", ShadowToast.getTextOfLatestToast());
		assertFalse(feed.progressDialog.isShowing());
	}

	@Test
	public void publishedProjectsShowTheirReviewState() throws Exception {
		People me = People.register("东方二", 1);
		Map<String, String> deal = new HashMap<String, String>();
		deal.put("name", "东方智造");
		deal.put("contact_name", "东方二");
		deal.put("type", "1");
		deal.put("mobile", "" + me.mobile);
		deal.put("pwd", "pass123");
		deal.put("user_id", "" + me.id);
		AddDealTask add = new AddDealTask(ctx(), h());
		add.setParams(deal);
		ok(add);
		IssueProjectActivity issued = Robolectric.buildActivity(IssueProjectActivity.class).setup().get();
		ListView list = (ListView) issued.findViewById(R.id.act_issue_lv);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("东方智造", text(row(list, 0), R.id.item_atten_name));
		assertEquals("审核中", text(row(list, 0), R.id.item_atten_timer));
	}

	@Test
	public void followedDealsAreListedAndOpenTheDeal() throws Exception {
		People.register("慕容三", 2);
		ok(new FollowTask(ctx(), h(), 430002));
		AttentionProjectActivity followed = Robolectric.buildActivity(AttentionProjectActivity.class).setup().get();
		waitFor(() -> followed.items != null);
		ListView list = (ListView) followed.findViewById(R.id.act_attention_lv);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("中科软件定增项目(430002)", text(row(list, 0), R.id.item_atten_name));
		assertEquals("剩余20天", text(row(list, 0), R.id.item_atten_timer));
		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(followed).getNextStartedActivity();
		assertEquals("com.belnonex.xiniu.ui.deals.DealsDetailsActivity", open.getComponent().getClassName());
		assertEquals(1, open.getIntExtra("stockcode", 0));
	}
}
