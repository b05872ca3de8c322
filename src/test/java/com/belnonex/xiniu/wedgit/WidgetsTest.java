/*
 * Builds three widgets in a bare Activity and checks them through Robolectric shadows. The
 * banner's auto-player advances the page index and the highlighted dot, and wraps back to the
 * first page when looping. The non-scrolling list lays out all its rows inside the scroll page,
 * which reports its scroll offset. The photo popup passes the picked image back under result code
 * 1.
 */
package com.belnonex.xiniu.wedgit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.belnonex.xiniu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

	private int selectedDot(ImageIndicatorView banner) {
		// The banner's second child is the row of dots. The selected dot is the one whose drawable
		// was created from ic_dot_selected, and -1 means that no dot is selected.
		ViewGroup dots = (ViewGroup) banner.getChildAt(1);
		for (int i = 0; i < dots.getChildCount(); i++) {
			if (shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.ic_dot_selected) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void bannerMovesOnByItselfShowsItsPositionAndLoopsBack() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ImageIndicatorView banner = new ImageIndicatorView(activity, null);
		activity.setContentView(banner);
		// As DealsActivity starts it.
		banner.setupLayoutByUrls(Arrays.asList("drawable://" + R.drawable.bg, "drawable://" + R.drawable.bg1,
				"drawable://" + R.drawable.bg2));
		banner.setIndicateStyle(2);
		banner.show();
		BannerAutoPlayer player = new BannerAutoPlayer(banner);
		player.setLoop(true);
		// With a 3000 ms interval, each idleFor(3000) on the paused main looper advances exactly
		// one page, so three steps give 1, 2 and then 0 as the banner loops back.
		player.setInterval(3000L, 3000L);
		player.start();
		assertEquals(0, selectedDot(banner));

		int[] expected = {1, 2, 0};
		for (int page : expected) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
			assertEquals(page, banner.getCurrentIndex());
			assertEquals(page, selectedDot(banner));
		}
	}

	@Test
	public void scrollPageShowsEveryRowOfItsListAndReportsItsScroll() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MyScrollView page = new MyScrollView(activity, null);
		NonScrollListView list = new NonScrollListView(activity, null);
		// The 30 null strings only set the row count, because getView ignores them and returns a
		// 50 px tall row.
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[30]) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = new View(parent.getContext());
				row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 50));
				return row;
			}
		});
		page.addView(list);
		activity.setContentView(page);
		final int[] reported = {-1};
		page.setOnScrollListener(new ScrollChangeListener() {
			public void onScrollChanged(int y) {
				reported[0] = y;
			}
		});
		shadowOf(Looper.getMainLooper()).idle();

		// The list's height is the sum of all its rows plus 29 dividers (1500 px plus the
		// dividers), so it shows every row instead of scrolling on its own.
		assertEquals(30 * 50 + 29 * list.getDividerHeight(), list.getHeight());
		page.scrollTo(0, 300);
		// The listener receives the new vertical offset of the scroll page.
		assertEquals(300, reported[0]);
	}

	@Test
	public void photoPopupHandsBackTheAlbumPictureUnderResultCodeOne() {
		SelectPicPopupWindow popup = Robolectric.buildActivity(SelectPicPopupWindow.class).setup().get();
		popup.findViewById(R.id.btn_pick_photo).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(popup).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

		Uri picture = Uri.parse("content://media/external/images/media/7");
		// The album result comes back with RESULT_OK. The popup passes it on under result code 1,
		// not RESULT_OK, keeps the picture's Uri and finishes.
		shadowOf(popup).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
		assertEquals(1, shadowOf(popup).getResultCode());
		assertEquals(picture, shadowOf(popup).getResultIntent().getData());
		assertTrue(popup.isFinishing());
	}
}
