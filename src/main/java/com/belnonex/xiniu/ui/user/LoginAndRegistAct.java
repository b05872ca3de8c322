/*
 * Hosts the login and registration screens as two pages of a ViewPager, with a matching pair of
 * RadioButton tabs. Index 0 is LoginFragment and index 1 is RegisterFragment in both the fragment
 * list and tabButtons, so a page position also serves as a tab index. Tapping a tab moves the
 * pager through TabClickListener. Every page change returns through onPageSelected, which
 * recolours the tabs and swaps the triangle markers.
 */
package com.belnonex.xiniu.ui.user;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.adapter.MainPagerAdapter;
import com.belnonex.xiniu.util.Util;

import java.util.ArrayList;

/**
 * 登录、注册
 */
public class LoginAndRegistAct extends FragmentActivity implements
		ViewPager.OnPageChangeListener {

	/**
	 * 切面的fragment
	 */
	private ArrayList fragments;
	/**
	 * 切面的适配器 适配fragments到view
	 */
	private PagerAdapter pagerAdapter;
	/**
	 * 显示登录界面时，面板上面的三角形
	 */
	private ImageView loginTriangle;
	/**
	 * 显示注册界面时，面板上面的三角形
	 */
	private ImageView registTriangle;

	/**
	 * 整个页面的viewPager，包括登录、注册界面
	 */
	ViewPager viewPager;

	/**
	 * 按钮列表
	 */
	ArrayList tabButtons = new ArrayList();

	/**
	 * 初始化fragments
	 */
	private void initFragments() {
		// viewPager is looked up here, together with the fragment list, because initPager needs
		// both already set.
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		fragments = new ArrayList();
		fragments.add(new LoginFragment());
		fragments.add(new RegisterFragment());
	}

	/**
	 * 初始化分页适配器
	 */
	private void initPager() {
		loginTriangle = (ImageView) this.findViewById(R.id.login_triangle);
		registTriangle = (ImageView) this.findViewById(R.id.regist_triangle);
		// The adapter gets the list built in initFragments, so initFragments must run first.
		pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(),
				fragments);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		// Page 0, login, is shown first, which matches the blue text initTabs gives btn_login.
		viewPager.setCurrentItem(0); // 设置当前显示标签页为第一页
	}

	/**
	 * 初始化标签页
	 */
	private void initTabs() {
		// The order of these adds fixes the mapping: btn_login is at 0 and btn_regist is at 1, the
		// same order as the fragments.
		tabButtons.add(findViewById(R.id.btn_login));
		tabButtons.add(findViewById(R.id.btn_regist));
		((RadioButton) tabButtons.get(0))
				.setOnClickListener(new TabClickListener(this, 0));
		((RadioButton) tabButtons.get(1))
				.setOnClickListener(new TabClickListener(this, 1));
		((RadioButton) tabButtons.get(0)).setTextColor(getResources().getColor(
				R.color.blue));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * 当前页卡发生变化时，同时修改标签页上的标签颜色和三角形
	 */
	@Override
	public void onPageSelected(int position) {
		Log.i("slide", "onPageSelected+agr0=" + position);
		((RadioButton) tabButtons.get(position)).setChecked(true);
		((RadioButton) tabButtons.get(position)).setTextColor(getResources()
				.getColor(R.color.blue));
		// Only the other tab is greyed, since the selected tab was just coloured blue above.
		// Position 0 shows the login triangle and position 1 shows the register triangle.
		switch (position) {
		case 0:
			loginTriangle.setVisibility(View.VISIBLE);
			registTriangle.setVisibility(View.GONE);
			((RadioButton) tabButtons.get(1)).setTextColor(getResources()
					.getColor(R.color.black_hui));
			break;
		case 1:
			loginTriangle.setVisibility(View.GONE);
			registTriangle.setVisibility(View.VISIBLE);
			((RadioButton) tabButtons.get(0)).setTextColor(getResources()
					.getColor(R.color.black_hui));
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loginandregist);
		Util.initStatusBar(this);
		// initTabs runs before initPager, so tabButtons is filled before the pager can report a
		// selected page.
		initFragments();
		initTabs();
		initPager();
	}
}
