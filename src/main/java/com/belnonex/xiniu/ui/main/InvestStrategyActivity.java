/*
 * Shows two pages in a ViewPager, strategy picks and concepts, chosen through two radio buttons.
 * onCreate starts a StrategyTotalTask with loadHandler. setupPages builds both fragments from a
 * PairOfLists, and initTabs wires the buttons and picks the starting page from the int extra
 * "type".
 */
package com.belnonex.xiniu.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.adapter.MainPagerAdapter;
import com.belnonex.xiniu.model.PairOfLists;
import com.belnonex.xiniu.task.StrategyTotalTask;

import java.util.ArrayList;

public class InvestStrategyActivity extends FragmentActivity {
	private ArrayList pages;
	private MainPagerAdapter pagerAdapter;
	private RadioGroup tabGroup;
	
	ViewPager viewPager;
	ImageView strategyIcon;
	ImageView gainianIcon;
	private InvestStrategyActivity activity;
	ArrayList radioButtons = new ArrayList<>();

	Handler loadHandler = new InvestStrategyHandler(this);

	/**
	 * Page order matters: index 0 holds pair.left and index 1 holds pair.right, matching the radio
	 * button indices used by initTabs and onResume.
	 */
	final void setupPages(PairOfLists pair) {
		viewPager = (ViewPager) findViewById(R.id.act_invest_strategy_viewpager);
		strategyIcon = (ImageView) findViewById(R.id.img_strategy);
		gainianIcon = (ImageView) findViewById(R.id.img_gainian);

		pages = new ArrayList<>();
		
		pages.add(new StrategyChosenFragment(pair.left));
		pages.add(new GainianFragment(pair.right));
		pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), pages);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new StrategyPageChangeListener(this));
		
	}

	/**
	 * Needs setupPages to have run first, since it uses viewPager. A type outside 0 and 1 makes
	 * radioButtons.get throw IndexOutOfBoundsException. Without extras, page 0 is shown but no
	 * button is checked here.
	 */
	final void initTabs() {
		tabGroup = (RadioGroup) findViewById(R.id.rg_invest_strategy);
		radioButtons.add((RadioButton) findViewById(R.id.rb_strategy));
		radioButtons.add((RadioButton) findViewById(R.id.rb_gainian));
		((RadioButton) radioButtons.get(0)).setOnClickListener(new StrategyTabClickListener(this,0));
		((RadioButton) radioButtons.get(1)).setOnClickListener(new StrategyTabClickListener(this,1));
		if (getIntent().getExtras() != null) {
			int type = getIntent().getIntExtra("type", 0);
			viewPager.setCurrentItem(type);
			RadioButton radioButton = (RadioButton) radioButtons.get(type);
			radioButton.setChecked(true);

		} else {
			viewPager.setCurrentItem(0);
		}

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_invest_strategy);
		activity = this;
		new StrategyTotalTask(activity,loadHandler).start();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// viewPager stays null until setupPages runs, so a resume before that changes nothing.
		if (viewPager != null && getIntent().getExtras() != null) {
			int type = getIntent().getIntExtra("type", 0);
			viewPager.setCurrentItem(type);
			RadioButton radioButton = (RadioButton) radioButtons.get(type);
			radioButton.setChecked(true);
		}
	}
}
