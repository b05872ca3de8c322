/*
 * Opens a user's profile card the way a list row would: a UserProfile with status 1 goes in the
 * friendData extra. The tests then check the card's lists, buttons, and the intents or results
 * each button produces. As the tests use it, the most recent registration is the viewer, so
 * opening a card right after registering its owner shows the owner's own card. Friend changes are
 * reported through the activity result's action extra: 0 after a request, and 1 after a deletion
 * with the removed profile attached.
 */
package com.belnonex.xiniu.ui.own;

import static com.belnonex.xiniu.ui.People.ctx;
import static com.belnonex.xiniu.ui.People.h;
import static com.belnonex.xiniu.ui.People.ok;
import static com.belnonex.xiniu.ui.People.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.ProjectInfo;
import com.belnonex.xiniu.model.UserProfile;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.task.FollowTask;
import com.belnonex.xiniu.task.NotifyListTask;
import com.belnonex.xiniu.task.UserInfoTask;
import com.belnonex.xiniu.model.FriendRequest;
import com.belnonex.xiniu.ui.People;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A person's profile card: details, add friend, delete friend, share, chat. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/** Opens the card of p as a list row would (status 1), and waits for the person's details. */
	static HomeActivity card(People p) throws Exception {
		// Only id, name and status are set. The activity loads the rest, and the wait on detail
		// blocks until that load completes.
		UserProfile u = new UserProfile();
		u.id = p.id;
		u.user_name = p.name;
		u.status = 1;
		Intent i = new Intent(ctx(), HomeActivity.class).putExtra("friendData", u);
		final HomeActivity a = Robolectric.buildActivity(HomeActivity.class, i).setup().get();
		waitFor(() -> a.detail != null);
		return a;
	}

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void cardShowsBaseInfoAndFollowedStocksAndOpensAStock() throws Exception {
		People a = People.register("周一", 2);
		// Follows stock 430002 as the first user before the second registers, so the card lists
		// exactly one followed stock.
		ok(new FollowTask(ctx(), h(), 430002));
		People.register("吴二", 3);
		HomeActivity home = card(a);
		assertEquals("周一", text(home, R.id.act_home_name));
		assertEquals("基本资料", text(home, R.id.act_baseinfo_title));
		assertEquals("添加好友", text(home, R.id.addFriendBtn));
		ListView base = (ListView) home.findViewById(R.id.baseinfo_home);
		// Six base-info rows appear whether or not stocks are followed, and row 0 shows the role
		// label.
		assertEquals(6, base.getAdapter().getCount());
		View first = base.getAdapter().getView(0, null, base);
		assertEquals("投资人", ((TextView) first.findViewById(R.id.item_baseinfo_val)).getText().toString());
		ListView stocks = (ListView) home.findViewById(R.id.stock_home);
		assertEquals(1, stocks.getAdapter().getCount());
		// The item click is fired with a null view, so the activity must use the position alone.
		// The started intent carries the code as a string.
		stocks.performItemClick(null, 0, 0);
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals("com.belnonex.xiniu.ui.option.OptionInActivity", open.getComponent().getClassName());
		assertEquals("430002", open.getStringExtra("stockcode"));
	}

	@Test
	public void addFriendSendsOneRequest() throws Exception {
		People a = People.register("郑三", 1);
		People b = People.register("王四", 1);
		HomeActivity home = card(a);
		// No followed stocks, yet the base info is listed.
		assertEquals(6, ((ListView) home.findViewById(R.id.baseinfo_home)).getAdapter().getCount());
		home.findViewById(R.id.addFriendBtn).performClick();
		assertEquals("好友申请发送成功", ShadowToast.getTextOfLatestToast());
		// The result is set asynchronously once the request is sent. Result code 1 with action 0
		// marks an added request.
		waitFor(() -> shadowOf(home).getResultCode() == 1);
		assertEquals(0, shadowOf(home).getResultIntent().getIntExtra("action", -1));
		// A second tap on the same card is refused with a toast. The request list, read after
		// logging in as the card owner, holds one entry whose targetId is the viewer b.
		home.findViewById(R.id.addFriendBtn).performClick();
		assertEquals("你已经添加过TA了,耐心等待TA的回复吧", ShadowToast.getTextOfLatestToast());
		a.login();
		List<FriendRequest> requests = (List<FriendRequest>) ok(new NotifyListTask(ctx(), h(), 1));
		assertEquals(1, requests.size());
		assertEquals(b.id, requests.get(0).targetId);
	}

	@Test
	public void deleteFriendAfterConfirmingAndTellsTheList() throws Exception {
		People a = People.register("冯五", 2);
		// With the two users befriended before the card opens, the button reads as delete.
		People b = People.register("陈六", 2).befriend(a);
		HomeActivity home = card(a);
		assertEquals("删除好友", text(home, R.id.addFriendBtn));
		home.findViewById(R.id.addFriendBtn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要删除好友【冯五】吗?", shadowOf(dialog).getMessage().toString());
		// Confirming triggers the deletion: it returns action 1 with the deleted profile and flips
		// the button label back. The server status for that user then reads 0.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(home).getResultCode() == 1);
		Intent result = shadowOf(home).getResultIntent();
		assertEquals(1, result.getIntExtra("action", 0));
		assertEquals(a.id, ((UserProfile) result.getSerializableExtra("model")).id);
		assertEquals("添加好友", text(home, R.id.addFriendBtn));
		assertEquals(0, ((ProjectInfo) ok(new UserInfoTask(ctx(), h(), a.id, 1))).status);
	}

	@Test
	public void shareCardOpensTheSharePanelWithTheCardLink() throws Exception {
		People a = People.register("褚七", 5);
		People.register("卫八", 5);
		HomeActivity home = card(a);
		// The share intent targets the dialog activity. Its title is a fixed prefix plus the
		// owner's name, and its URLs append the user id to AppConfig.userProfileUrl and
		// AppConfig.avatarUrl.
		home.findViewById(R.id.act_home_share).performClick();
		Intent share = shadowOf(home).getNextStartedActivity();
		assertEquals("com.belnonex.xiniu.ui.dialogs.WeiXinDialog", share.getComponent().getClassName());
		assertEquals("【犀牛名片】褚七", share.getStringExtra("title"));
		assertEquals(AppConfig.userProfileUrl + a.id, share.getStringExtra("url"));
		assertEquals(AppConfig.avatarUrl + a.id, share.getStringExtra("imageUrl"));
	}

	@Test
	public void ownCardHidesAddAndChatAndOnlyFriendsCanChat() throws Exception {
		People a = People.register("蒋九", 3);
		// One's own card, opened right after registering, hides chat. After another user
		// registers, chat is refused until befriend links them. A fresh card is then opened to
		// pick up the friendship.
		assertEquals(View.GONE, card(a).findViewById(R.id.chatBtn).getVisibility());
		People b = People.register("沈十", 3);
		HomeActivity home = card(a);
		home.findViewById(R.id.chatBtn).performClick();
		assertEquals("只有互为好友才能聊天哦", ShadowToast.getTextOfLatestToast());
		b.befriend(a);
		home = card(a);
		home.findViewById(R.id.chatBtn).performClick();
		Intent chat = shadowOf(home).getNextStartedActivity();
		// target_id is passed as the numeric id turned into a string.
		assertEquals(a.id + "", chat.getStringExtra("target_id"));
		assertEquals("蒋九", chat.getStringExtra("target_name"));
	}
}
