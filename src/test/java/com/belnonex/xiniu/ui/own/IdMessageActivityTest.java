/*
 * Drives the own-profile screen through its editor activities. Each row tap starts an editor; the
 * test builds that editor from the started intent, types, confirms, and feeds the editor's result
 * back to the profile, the same result path a user takes. Region is chosen on an inline picker and
 * territories in a grid activity. Confirming the profile saves everything, and the server's
 * base-info rows and the locally stored user are then compared. The avatar test instead polls
 * until the avatar URL serves a JPEG.
 */
package com.belnonex.xiniu.ui.own;

import static com.belnonex.xiniu.ui.People.ctx;
import static com.belnonex.xiniu.ui.People.h;
import static com.belnonex.xiniu.ui.People.ok;
import static com.belnonex.xiniu.ui.People.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.ProjectBidInfo;
import com.belnonex.xiniu.model.ProjectInfo;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.task.EditUserInfoThread;
import com.belnonex.xiniu.task.UserInfoTask;
import com.belnonex.xiniu.ui.People;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Editing one's own profile through its editors, and changing the avatar. */
@RunWith(RobolectricTestRunner.class)
public class IdMessageActivityTest {

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps the row, runs the editor it opens with text typed in, and hands its result back. */
	static Intent edit(IdMessageActivity profile, int row, Class<? extends Activity> editor, int edit, int confirm,
			String typed) {
		// The editor is built from the intent the profile started, so extras such as maxCount
		// reach it. Its result code and data are relayed unchanged, and the returned intent lets
		// callers inspect those extras.
		profile.findViewById(row).performClick();
		Intent open = shadowOf(profile).getNextStartedActivity();
		Activity e = Robolectric.buildActivity(editor, open).setup().get();
		((EditText) e.findViewById(edit)).setText(typed);
		e.findViewById(confirm).performClick();
		// The editor must have accepted the text and finished before its result is relayed.
		assertTrue(e.isFinishing());
		shadowOf(profile).receiveResult(open, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
		return open;
	}

	/** The values of the own card's base-info rows on the server (identity, company, post, region, intro, territories). */
	static String serverProfile(People p) throws Exception {
		StringBuilder sb = new StringBuilder();
		// Each base-info row arrives as a ProjectBidInfo whose bidDate field holds the row value.
		// Values are joined with a bar after each one, so six rows give six bars.
		for (Object row : ((ProjectInfo) ok(new UserInfoTask(ctx(), h(), p.id, 1))).bids) {
			sb.append(((ProjectBidInfo) row).bidDate).append('|');
		}
		return sb.toString();
	}

	@Test
	public void profileIsEditedWithItsNameIntroRegionAndTerritoryEditors() throws Exception {
		People me = People.register("欧阳一", 2);
		// Region names are loaded before the screen opens so the picker has provinces and cities
		// to show.
		AppConfig.loadRegionData();
		IdMessageActivity profile = Robolectric.buildActivity(IdMessageActivity.class).setup().get();
		assertEquals("欧阳一", text(profile, R.id.act_id_setName));

		Intent name = edit(profile, R.id.act_id_idname_layout, InNameActivity.class, R.id.act_inName_Edit,
				R.id.act_inName_confirm, "欧阳大一");
		// The name editor's limit of 10 travels as a string extra.
		assertEquals("10", name.getStringExtra("maxCount"));
		edit(profile, R.id.act_id_post, InNameActivity.class, R.id.act_inName_Edit, R.id.act_inName_confirm, "总监");
		edit(profile, R.id.act_id_intro, IntroActivity.class, R.id.act_intro_Edit, R.id.act_intro_confirm, "专注早期项目");
		// Only the name shows on the profile after these edits; post and intro are checked on the
		// server after saving.
		assertEquals("欧阳大一", text(profile, R.id.act_id_setName));

		profile.findViewById(R.id.act_id_territory).performClick();
		Intent open = shadowOf(profile).getNextStartedActivity();
		TerritoryActivity territory = Robolectric.buildActivity(TerritoryActivity.class, open).setup().get();
		GridView grid = (GridView) territory.findViewById(R.id.gridView1);
		waitFor(() -> grid.getAdapter() != null);
		// Grid positions 0 and 2 are picked, and they come back as territory ids 1 and 3 (cateList
		// "1,3"). The result is relayed with result code 4 rather than the editor's own code.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 0);
		territory.findViewById(R.id.act_territory_confirm).performClick();
		shadowOf(profile).receiveResult(open, 4, shadowOf(territory).getResultIntent());
		assertEquals("信息技术,新能源", text(profile, R.id.act_id_setTerritory));

		profile.findViewById(R.id.act_id_region).performClick();
		assertEquals(View.VISIBLE, profile.findViewById(R.id.picker_ui_view).getVisibility());
		profile.findViewById(R.id.pickerui_submit).performClick();
		// Submitting the untouched picker selects the first province and its first city, joined by
		// a space.
		String region = AppConfig.provinceNames.get(0) + " " + AppConfig.cityNames.get(0).get(0);
		assertEquals(region, text(profile, R.id.act_id_setRegion));

		profile.findViewById(R.id.act_id_confirm).performClick();
		waitFor(() -> profile.isFinishing());
		assertEquals("个人资料保存成功", ShadowToast.getTextOfLatestToast());
		// Server rows come back in the order identity label, company, post, region, intro,
		// territories. The company row shows the registered name followed by a fixed suffix,
		// unaffected by the new name.
		assertEquals("投资人|欧阳一公司|总监|" + region + "|专注早期项目|信息技术,新能源|", serverProfile(me));
		assertEquals("1,3", PrefsManager.getInstance().getUser().cateList);
		// The new name reaches the stored user only after logging in again.
		me.login();
		assertEquals("欧阳大一", PrefsManager.getInstance().getUser().userName);
	}

	@Test
	public void avatarIsUploadedAndShown() throws Exception {
		People me = People.register("上官二", 1);
		IdMessageActivity profile = Robolectric.buildActivity(IdMessageActivity.class).setup().get();
		profile.findViewById(R.id.act_id_picture).performClick();
		Intent pick = shadowOf(profile).getNextStartedActivity();
		assertEquals("com.belnonex.xiniu.wedgit.SelectPicPopupWindow", pick.getComponent().getClassName());
		Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		photo.eraseColor(0xff336699);
		shadowOf(profile).receiveResult(pick, 1, new Intent().putExtra("data", photo));
		// Result code 1 with a bitmap under data triggers the upload. The test polls the avatar
		// URL until it answers with a JPEG content type.
		waitFor(() -> "image/jpeg".equals(contentType(AppConfig.avatarUrl + me.id)));
	}

	/**
	 * Reading the content type sends the request; the connection is closed afterwards.
	 */
	static String contentType(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		String type = c.getContentType();
		c.disconnect();
		return type;
	}

	@Test
	public void editorsRefuseEmptyAndTooLongTextAndAnEmptyTerritoryChoice() throws Exception {
		People me = People.register("司马三", 3);
		// The editor starts with empty content and a limit of 4 passed as a string, and the hint
		// quotes that limit.
		Intent i = new Intent(ctx(), InNameActivity.class).putExtra("title", "职位").putExtra("content", "")
				.putExtra("maxCount", "4");
		InNameActivity name = Robolectric.buildActivity(InNameActivity.class, i).setup().get();
		assertEquals("请输入不超过4个字的职位", ((EditText) name.findViewById(R.id.act_inName_Edit)).getHint().toString());
		name.findViewById(R.id.act_inName_confirm).performClick();
		assertEquals("职位不能提交空！", ShadowToast.getTextOfLatestToast());
		((EditText) name.findViewById(R.id.act_inName_Edit)).setText("首席执行官员");
		name.findViewById(R.id.act_inName_confirm).performClick();
		assertEquals("职位不能超过4个字数", ShadowToast.getTextOfLatestToast());
		assertFalse(name.isFinishing());

		// Started with no intent, the territory editor has nothing selected, so confirming is
		// refused.
		TerritoryActivity territory = Robolectric.buildActivity(TerritoryActivity.class).setup().get();
		territory.findViewById(R.id.act_territory_confirm).performClick();
		assertEquals("关注领域不能提交空！", ShadowToast.getTextOfLatestToast());

		// Saving the profile without picking territories again keeps the saved ones.
		ok(new EditUserInfoThread(ctx(), h(), me.name, "", "", "", "", "1,2"));
		me.login();
		IdMessageActivity profile = Robolectric.buildActivity(IdMessageActivity.class).setup().get();
		assertEquals("信息技术 医疗健康 ", text(profile, R.id.act_id_setTerritory));
		profile.findViewById(R.id.act_id_confirm).performClick();
		waitFor(() -> profile.isFinishing());
		assertEquals("1,2", PrefsManager.getInstance().getUser().cateList);
		assertTrue(serverProfile(me).endsWith("|信息技术,医疗健康|"));
	}
}
