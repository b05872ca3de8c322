/*
 * Supplies the main screen's pages from a fixed list of fragments, where list order is page order.
 */
package com.belnonex.xiniu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentPagerAdapter {
	/**
	 * Every element must be a Fragment, or getItem's cast throws ClassCastException.
	 */
	private ArrayList fragments;

	public MainPagerAdapter(FragmentManager fm, ArrayList fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int index) {
		// FragmentPagerAdapter calls this only when no fragment for that position is already held
		// by the FragmentManager.
		return (Fragment) fragments.get(index);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

}
