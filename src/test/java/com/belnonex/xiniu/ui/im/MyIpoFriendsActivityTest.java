/*
 * Exercises the contacts screen against the test backend, with users made by People. With type_id
 * 0 the screen has joined and not-joined tabs; with 4 it lists users of that business type and
 * shows no tabs. Address-book entries are uploaded with AddressBookTask as the logged-in user. An
 * entry whose number belongs to a user appears on the joined tab under that user's own name, and
 * any other appears on the not-joined tab with an invite button.
 */
package com.belnonex.xiniu.ui.im;

import static com.belnonex.xiniu.ui.People.ctx;
import static com.belnonex.xiniu.ui.People.h;
import static com.belnonex.xiniu.ui.People.ok;
import static com.belnonex.xiniu.ui.People.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.KeyValueItem;
import com.belnonex.xiniu.model.UserProfile;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.task.AddressBookTask;
import com.belnonex.xiniu.ui.People;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My contacts (joined / not joined tabs), inviting a contact by SMS, and people by category. */
@RunWith(RobolectricTestRunner.class)
public class MyIpoFriendsActivityTest {

	/**
	 * Returns only once the list has entries, so it cannot open a screen expected to stay empty;
	 * waitFor fails after 15 s.
	 */
	static MyIpoFriendsActivity open(String type) throws Exception {
		// As the contacts tab does before it opens this screen.
		PrefsManager.getInstance().loadDegreeCount(ctx());
		Intent i = new Intent(ctx(), MyIpoFriendsActivity.class).putExtra("type_id", type);
		final MyIpoFriendsActivity a = Robolectric.buildActivity(MyIpoFriendsActivity.class, i).setup().get();
		waitFor(() -> !a.friends.isEmpty());
		return a;
	}

	/** The row of friends[index] as the list draws it. */
	static View row(MyIpoFriendsActivity a, int index) {
		ListView list = a.listView.getRefreshableView();
		// Adapter position index + 1, since the list view draws one row ahead of the entries.
		return list.getAdapter().getView(index + 1, null, list);
	}

	/**
	 * Leaves 秦三 logged in and friends with 杨一, with one uploaded contact 许四 whose number belongs
	 * to no user: 139 followed by 秦三's mobile mod 100000000, so mobile 13400000005 gives 1395.
	 */
	static People withContacts() throws Exception {
		People b = People.register("杨一", 2);
		People a = People.register("秦三", 1).befriend(b);
		KeyValueItem contact = new KeyValueItem();
		contact.key = "139" + (a.mobile % 100000000);
		contact.value = "许四";
		ok(new AddressBookTask(ctx(), h(), Arrays.asList(contact)));
		return a;
	}

	@Test
	public void myContactsShowFriendsAndNotJoinedContactsAndFollowTheCard() throws Exception {
		withContacts();
		MyIpoFriendsActivity a = open("0");
		assertEquals("我的投友", ((TextView) a.findViewById(R.id.title)).getText().toString());
		assertEquals(1, a.friends.size());
		assertEquals("杨一", ((TextView) row(a, 0).findViewById(R.id.friendname)).getText().toString());
		assertEquals(View.GONE, row(a, 0).findViewById(R.id.inviteBtn).getVisibility());

		// Position 1 is friends[0]; the card it opens carries that friend's UserProfile.
		a.listView.getRefreshableView().performItemClick(null, 1, 0);
		Intent card = shadowOf(a).getNextStartedActivity();
		UserProfile friend = (UserProfile) card.getSerializableExtra("friendData");
		assertEquals("杨一", friend.user_name);
		// The card reports a deleted friend (HomeHandler): the row goes.
		shadowOf(a).receiveResult(card, 1, new Intent().putExtra("action", 1).putExtra("model", friend));
		assertTrue(a.friends.isEmpty());

		// The second tab lists contacts who are not users, and their rows show the invite button.
		a.findViewById(R.id.radio1).performClick();
		waitFor(() -> !a.friends.isEmpty() && "许四".equals(a.friends.get(0).user_name));
		assertEquals(View.VISIBLE, row(a, 0).findViewById(R.id.inviteBtn).getVisibility());
	}

	@Test
	public void inviteANotJoinedContactBySms() throws Exception {
		People a = withContacts();
		MyIpoFriendsActivity screen = open("0");
		screen.findViewById(R.id.radio1).performClick();
		waitFor(() -> "许四".equals(screen.friends.get(0).user_name));
		row(screen, 0).findViewById(R.id.inviteBtn).performClick();
		Intent sms = shadowOf(screen).getNextStartedActivity();
		// The invite is an SMS to the contact's number, with the app's fixed invitation text as
		// its body.
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto://139" + (a.mobile % 100000000), sms.getDataString());
		assertEquals("新三板,我们都选蓝鲸平台!http://www.bluewhale.example", sms.getStringExtra("sms_body"));
	}

	@Test
	public void anUploadedContactWhoIsAUserIsMatched() throws Exception {
		People known = People.register("蒋七", 3);
		People.register("沈八", 1);
		KeyValueItem contact = new KeyValueItem();
		contact.key = "" + known.mobile;
		contact.value = "老蒋";
		// Uploaded while 沈八 is logged in, with 蒋七's mobile under the label 老蒋; the match shows the
		// registered name, not the label.
		ok(new AddressBookTask(ctx(), h(), Arrays.asList(contact)));
		MyIpoFriendsActivity a = open("0");
		assertEquals(1, a.friends.size());
		assertEquals("蒋七", a.friends.get(0).user_name);
		assertEquals(View.GONE, row(a, 0).findViewById(R.id.inviteBtn).getVisibility());
	}

	@Test
	public void peopleByCategoryListThatTypeWithoutTabs() throws Exception {
		People.register("韩五", 4);
		People.register("杜六", 2);
		MyIpoFriendsActivity a = open("4");
		assertEquals("律师", ((TextView) a.findViewById(R.id.title)).getText().toString());
		assertEquals(View.GONE, a.tabGroup.getVisibility());
		// Other type-4 users may be in the list, so 韩五's index is searched for rather than
		// assumed, while every entry must carry the 律师 label.
		int han = -1;
		for (int i = 0; i < a.friends.size(); i++) {
			assertEquals("律师", a.friends.get(i).ib_type_str);
			han = "韩五".equals(a.friends.get(i).user_name) ? i : han;
		}
		assertTrue(han >= 0);
		assertEquals(View.GONE, row(a, han).findViewById(R.id.inviteBtn).getVisibility());
		a.listView.getRefreshableView().performItemClick(null, han + 1, 0);
		UserProfile person = (UserProfile) shadowOf(a).getNextStartedActivity().getSerializableExtra("friendData");
		assertEquals("韩五", person.user_name);
	}
}
