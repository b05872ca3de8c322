/*
 * Robolectric tests of app start-up and of PrefsManager. The first test checks that the manifest's
 * application class starts with the image loader initialised and its resources reachable. The
 * second saves a user, clears the in-memory one, and reads it back from storage by mobile.
 */
package com.belnonex.xiniu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belnonex.xiniu.model.UserInfo;
import com.belnonex.xiniu.session.PrefsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

	@Test
	public void applicationStartsWithManifestAndResources() {
		Context context = RuntimeEnvironment.getApplication();
		assertTrue(context instanceof XiniuApplication);
		assertTrue(ImageLoader.getInstance().isInited());
		assertTrue(context.getResources().getStringArray(R.array.industry_array).length > 0);
	}

	@Test
	public void storedUserComesBackByItsMobileOnly() {
		Context context = RuntimeEnvironment.getApplication();
		UserInfo user = new UserInfo();
		user.mobile = 13800000001L;
		user.userId = 7;
		user.password = "secret1";
		user.userName = "张三";
		user.inviteCode = "X7K2";
		user.intro = "专注新三板";
		user.msgCount = 2;
		PrefsManager prefs = PrefsManager.getInstance();
		prefs.setUser(user);
		prefs.saveUser(context);
		// Clearing the held user makes the following reads come from what saveUser stored, not
		// from the object itself.
		prefs.setUser(null);

		// The stored mobile, a long, comes back as its decimal string.
		assertEquals("13800000001", prefs.loadMobile(context));
		assertTrue(prefs.loadUser(context, prefs.loadMobile(context)));
		assertEquals("secret1", prefs.getUser().password);
		assertEquals("X7K2", prefs.getUser().inviteCode);
		assertEquals("专注新三板", prefs.getUser().intro);
		assertEquals(2, prefs.getUser().msgCount);
		assertTrue(prefs.getUser().isLoggedIn());
		// A mobile with no stored user makes loadUser return false.
		assertFalse(prefs.loadUser(context, "13900000000"));
	}
}
