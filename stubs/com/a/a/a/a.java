// Stand-in for the guide-page library's base activity (class a): a pager of guide pages with page dots.
package com.a.a.a;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public abstract class a extends FragmentActivity {

	private List pages;

	/** The pages, each an f. */
	public abstract List g();

	/** Whether to draw the page dots. */
	public abstract boolean h();

	/** The dot of a page not shown. */
	public abstract Bitmap i();

	/** The dot of the page shown. */
	public abstract Bitmap j();

	/** The id the pager gets. */
	public abstract int k();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pages = g();
		FrameLayout root = new FrameLayout(this);
		ViewPager pager = new ViewPager(this);
		pager.setId(k());
		root.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		if (h()) {
			final LinearLayout dots = new LinearLayout(this);
			final Bitmap dot = i();
			final Bitmap selected = j();
			int gap = (int) (4 * getResources().getDisplayMetrics().density);
			for (int n = 0; n < pages.size(); n++) {
				ImageView view = new ImageView(this);
				view.setPadding(gap, 0, gap, 0);
				view.setImageBitmap(n == 0 ? selected : dot);
				dots.addView(view);
			}
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
			params.bottomMargin = gap * 6;
			root.addView(dots, params);
			pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					for (int n = 0; n < dots.getChildCount(); n++) {
						((ImageView) dots.getChildAt(n)).setImageBitmap(n == position ? selected : dot);
					}
				}
			});
		}
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public Fragment getItem(int position) {
				f page = (f) pages.get(position);
				if (page.c != null) {
					return page.c;
				}
				Fragment picture = new PicturePage();
				Bundle args = new Bundle();
				args.putInt("page", position);
				picture.setArguments(args);
				return picture;
			}
		});
		setContentView(root);
	}

	/** A page showing its f's picture, looked up in the activity by page index. */
	public static class PicturePage extends Fragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			ImageView view = new ImageView(getActivity());
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			f page = (f) ((a) getActivity()).pages.get(getArguments().getInt("page"));
			view.setImageDrawable(page.a);
			return view;
		}
	}
}
