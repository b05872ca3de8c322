/*
 * Supplies one ImageView page per URL to the banner's ViewPager, loading each image through the
 * shared ImageLoader. As the page-change listener, it passes each selected position to
 * ImageIndicatorView.showPosition so the indicator follows the swipe.
 */
package com.belnonex.xiniu.wedgit;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The pages of an ImageIndicatorView (one image loaded from each URL); tells the view which page
 * is selected so it can show the position.
 */
class BannerPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

	final ImageIndicatorView indicatorView;
	/**
	 * Each entry is cast to String when its page is built, and its size is the page count.
	 */
	final List urls;

	BannerPagerAdapter(ImageIndicatorView indicatorView, List urls) {
		this.indicatorView = indicatorView;
		this.urls = urls;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(container.getContext());
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage((String) urls.get(position), image);
		// The view itself is returned as the page key, which is why isViewFromObject compares by
		// identity.
		container.addView(image);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Pages are not cached: a page that leaves the pager's range is removed, then rebuilt with
		// a new image load when it comes back.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void onPageSelected(int position) {
		indicatorView.showPosition(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
