/*
 * Shows a two-page pager whose indicator lines and radio buttons follow the selected page, plus
 * buttons that open the invite screen and the record screen. On create it starts MoneyInfoTask,
 * whose reply comes back through AmountHandler to showAmount, which fills in both amounts and
 * keeps the total for the record screen. Swipes reach onPageSelected and radio checks reach
 * CompanyRadioListener, and each updates the other's widgets.
 */
package com.belnonex.xiniu.ui.share;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.adapter.MainPagerAdapter;
import com.belnonex.xiniu.model.CardWrapper;
import com.belnonex.xiniu.task.MoneyInfoTask;
import com.belnonex.xiniu.util.Util;

import java.util.ArrayList;

public class XncbActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	ViewPager pager;
	private ArrayList fragments;
	ImageView firstIndicator;
	ImageView secondIndicator;
	private RadioGroup companyRadios;
	private String totalAmount;

	/**
	 * Created along with the activity on the main thread, so showAmount runs where views may be
	 * changed.
	 */
	Handler handler = new AmountHandler(this);

	/**
	 * Both lines are reset to gray first, so only the line passed in ends up blue.
	 */
	void highlightIndicator(ImageView view) {
		firstIndicator.setBackgroundResource(R.drawable.option_gray_line);
		secondIndicator.setBackgroundResource(R.drawable.option_gray_line);
		view.setBackgroundResource(R.drawable.option_blue_line);
	}

	void showAmount(CardWrapper wrapper) {

		TextView amount = (TextView) findViewById(R.id.amount);
		TextView totalAmount = (TextView) findViewById(R.id.total_amount);
		amount.setText(wrapper.detail.withdrawAmount);
		totalAmount.setText(wrapper.detail.totalAmount);
		// Kept so that qbBtn can pass the total to the record screen as the total_amount extra; it
		// stays null until the task's reply arrives.
		this.totalAmount = wrapper.detail.totalAmount;

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			highlightIndicator(firstIndicator);
			// Checking the radio also fires CompanyRadioListener, which sets the pager to this
			// same page.
			companyRadios.check(R.id.company_dev_rad0);
			break;
		case 1:
			highlightIndicator(secondIndicator);
			companyRadios.check(R.id.company_dev_rad1);
		case 2:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.invertBtn:
			Util.startActivity(this, XncbInvterActivity.class);
			break;
		case R.id.qbBtn:
			Util.startActivityWithStringExtra(this, XncbQbActivity.class,
					"total_amount", this.totalAmount);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Util.initStatusBar(this);
		setContentView(R.layout.act_xncb);
		pager = (ViewPager) findViewById(R.id.pager);

		// List order sets the page index: the first fragment is page 0, matched by rad0 and line0.
		fragments = new ArrayList();
		fragments.add(new PageFragment());
		fragments.add(new PageFragment());

		firstIndicator = (ImageView) findViewById(R.id.line0);
		secondIndicator = (ImageView) findViewById(R.id.line1);

		MainPagerAdapter adapter = new MainPagerAdapter(
				getSupportFragmentManager(), fragments);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);

		companyRadios = (RadioGroup) findViewById(R.id.companyhistoryRds);

		companyRadios.setOnCheckedChangeListener(new CompanyRadioListener(this));

		findViewById(R.id.invertBtn).setOnClickListener(this);
		findViewById(R.id.qbBtn).setOnClickListener(this);

		new MoneyInfoTask(this, handler).start();
	}
}
