/*
 * Feeds the guide screen's content to its base class a through overrides: g lists four image pages
 * followed by one page holding a GuidPageFragment, i and j decode the two dot bitmaps, and k
 * returns the guid_pager view id. The button on the fragment page leads to enterLogin, which opens
 * LoginAndRegistAct and closes this activity.
 */
package com.belnonex.xiniu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.a.a.a.a;
import com.a.a.a.f;
import com.belnonex.xiniu.ui.user.LoginAndRegistAct;
import com.belnonex.xiniu.util.Util;

import java.util.ArrayList;
import java.util.List;

public class GuidActivity extends a
{
	@Override
	public List g()
	{
		// The list holds five f objects in this order: guid_page0 to guid_page3 in field a, then a
		// GuidPageFragment in field c.
		List lstPages = new ArrayList();

		f pageZero = new f();
		pageZero.a = getResources().getDrawable(R.drawable.guid_page0);
		lstPages.add(pageZero);

		f pageOne = new f();
		pageOne.a = getResources().getDrawable(R.drawable.guid_page1);
		lstPages.add(pageOne);

		f pageTwo = new f();
		pageTwo.a = getResources().getDrawable(R.drawable.guid_page2);
		lstPages.add(pageTwo);

		f pageThree = new f();
		pageThree.a = getResources().getDrawable(R.drawable.guid_page3);
		lstPages.add(pageThree);

		f page = new f();
		page.c = new GuidPageFragment();
		lstPages.add(page);

		return lstPages;
	}

	@Override
	public boolean h()
	{
		return true;
	}

	@Override
	public Bitmap i()
	{
		return BitmapFactory.decodeResource(getResources(), R.drawable.ic_dot_default);
	}

	@Override
	public Bitmap j()
	{
		return BitmapFactory.decodeResource(getResources(), R.drawable.ic_dot_selected);
	}

	@Override
	public int k()
	{
		return R.id.guid_pager;
	}

	/**
	 * Reached from EntryClickListener, and finish() removes this activity from the back stack once
	 * Util.startActivity has been given LoginAndRegistAct.
	 */
	public void enterLogin()
	{
		Util.startActivity(this, LoginAndRegistAct.class);
		finish();
	}
}
