/*
 * Exercises the investor authentication form. Fields are typed, a picked card bitmap is fed back
 * as an activity result, and submit either toasts the first missing field or uploads and finishes.
 * The second test depends on the validation order: name, then ID number, then card. A malformed ID
 * number passes those local checks and is refused only after the asynchronous submit.
 */
package com.belnonex.xiniu.ui.own;

import static com.belnonex.xiniu.ui.People.ctx;
import static com.belnonex.xiniu.ui.People.h;
import static com.belnonex.xiniu.ui.People.ok;
import static com.belnonex.xiniu.ui.People.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.ProjectInfo;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.task.UserInfoTask;
import com.belnonex.xiniu.ui.People;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Investor authentication: name, ID number and a business-card picture, uploaded together. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationActivityTest {

	/**
	 * Clicks the picture button, then answers the started intent with result code 1 and a 60x40
	 * solid-color bitmap under the data extra.
	 */
	static void pickCard(AuthenticationActivity a) {
		a.findViewById(R.id.selectPic).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		Bitmap card = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		card.eraseColor(0xff996633);
		shadowOf(a).receiveResult(pick, 1, new Intent().putExtra("data", card));
	}

	static void type(AuthenticationActivity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void cardAndIdAreUploadedForReview() throws Exception {
		People me = People.register("皇甫一", 2);
		AuthenticationActivity a = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
		// The name field is prefilled from the registered user.
		assertEquals("皇甫一", ((EditText) a.findViewById(R.id.name)).getText().toString());
		type(a, R.id.id_card, "11010119900101123X");
		pickCard(a);
		a.findViewById(R.id.subBtn).performClick();
		waitFor(() -> a.isFinishing());
		assertEquals("认证资料提交成功,请耐心等候管理员审核", ShadowToast.getTextOfLatestToast());
		// After submit, the stored user's investorStatus becomes 1. The server-side info for the
		// user reports type 2, the same value passed to register.
		assertEquals(1, PrefsManager.getInstance().getUser().investorStatus);
		assertEquals(2, ((ProjectInfo) ok(new UserInfoTask(ctx(), h(), me.id, 1))).type);
	}

	@Test
	public void missingFieldsAreNamedInOrderAndTheServersRefusalIsShown() throws Exception {
		People.register("公孙二", 1);
		AuthenticationActivity a = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
		// A name of a single space counts as empty, so the name prompt comes first.
		type(a, R.id.name, " ");
		a.findViewById(R.id.subBtn).performClick();
		assertEquals("请输入不超过10字的姓名", ShadowToast.getTextOfLatestToast());
		type(a, R.id.name, "公孙二");
		a.findViewById(R.id.subBtn).performClick();
		assertEquals("请输入您的身份证号码", ShadowToast.getTextOfLatestToast());
		type(a, R.id.id_card, "12345");
		a.findViewById(R.id.subBtn).performClick();
		assertEquals("请选择您的名片", ShadowToast.getTextOfLatestToast());
		pickCard(a);
		a.findViewById(R.id.subBtn).performClick();
		// The ID check happens after the upload starts, so the test waits for the toast. The
		// screen then stays open with its progress dialog dismissed.
		waitFor(() -> "请输入正确的身份证号码".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());
		assertFalse(a.progressDialog.isShowing());
	}
}
