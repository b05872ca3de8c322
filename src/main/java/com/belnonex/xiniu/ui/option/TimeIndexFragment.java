/*
 * Draws a price line chart (MAChart) above a volume stick chart (StickChart) in one of two modes,
 * and can also show bid and offer lists. In mode 1, set by setData, the stock's minute data is
 * padded to 241 slots by fillMinuteGaps, then bindViews draws it at once with drawMinuteChart and
 * setupChartStyle, which also fills the order lists. In mode 2, set by setupRequest, bindViews
 * starts a TrendTask that reports to dataHandler; a message with what 2 has its list padded by
 * fillBarGaps, then drawDailyChart and setupChartStyle run. setBigChart, setData or setupRequest
 * must come before onCreateView, because bindViews reads bigChart, mode and hideRightPanel.
 * showChartImage swaps the live charts for a bitmap cached in OptionInActivity.bitmaps.
 */
package com.belnonex.xiniu.ui.option;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belnonex.charts.model.LineData;
import com.belnonex.charts.model.PricePoint;
import com.belnonex.charts.view.MAChart;
import com.belnonex.charts.view.StickChart;
import com.belnonex.xiniu.R;
import com.belnonex.xiniu.adapter.GroupAdapter;
import com.belnonex.xiniu.model.FilterOption;
import com.belnonex.xiniu.model.KeyValueItem;
import com.belnonex.xiniu.model.LocationPoint;
import com.belnonex.xiniu.model.StockDetail;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.task.TrendTask;
import com.belnonex.xiniu.util.Logger;
import com.belnonex.xiniu.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Shows the intraday time-index chart (mode 1) or the multi-day trend chart (mode 2),
 * optionally with the bid/offer lists on the right.
 */
public class TimeIndexFragment extends Fragment {
	/**
	 * Inflated once and kept, so later onCreateView calls reuse it after detaching it from its old
	 * parent.
	 */
	private View rootView;
	private LinearLayout rightPanel;
	private LinearLayout chartContainer;
	private ImageView chartImage;
	private ListView bidList, offerList;
	private MAChart maChart;
	private StickChart stickChart;
	/**
	 * Comma-separated string that updateOrderLists reads in groups of three fields.
	 */
	public String offerData;
	
	/**
	 * When true, updateOrderLists returns early and bindViews hides the right panel; setupRequest
	 * always sets it.
	 */
	private boolean hideRightPanel;
	/**
	 * postToCallback does nothing while this is null.
	 */
	private Handler callback;
	/**
	 * Read when the layout is first inflated and in setupChartStyle, so it must be set before
	 * onCreateView.
	 */
	private boolean bigChart = false; 
	
	/**
	 * Holds the previous slot's minScore between loop turns in drawMinuteChart; it starts at 0 and
	 * is not reset between draws.
	 */
	private float lastPrice;
	/**
	 * Reference price for the daily chart's Y range and stick colours, given to setupRequest.
	 */
	private float basePrice;
	private int pageIndex;
	private Context context;
	public StockDetail stock;
	
	/**
	 * The 241 slots from fillMinuteGaps, or an empty list if padding failed.
	 */
	private List minuteList;
	/**
	 * LocationPoint entries written by ChartMessageHandler after padding by fillBarGaps.
	 */
	List barList;
	private String bidData;
	/**
	 * 1 for minute data, 2 for daily data; while it is still 0, bindViews draws nothing.
	 */
	private int mode;
	// lowest price in the minute data
	private float getMinPrice(){
		return computeMin(1);
	}
	// highest price in the minute data
	private float getMaxPrice(){
		return computeMax(1);
	}

	/**
	 * Both drawing paths call this after drawMinuteChart or drawDailyChart, so it styles charts
	 * that already hold their data.
	 */
	final void setupChartStyle() {
		// XY axis color
		maChart.setAxisXColor(Color.LTGRAY);
		maChart.setAxisYColor(Color.LTGRAY);
		maChart.setBorderColor(Color.LTGRAY);
		maChart.setLatitudeFontSize(AppConfig.smallTextSize);
		maChart.setLongtitudeFontSize(AppConfig.smallTextSize);
		maChart.setLongtitudeFontColor(Color.BLACK);
		maChart.setLatitudeColor(Color.parseColor("#33CCCCCC"));
		maChart.setLatitudeFontColor(Color.BLACK);
		maChart.setLongitudeColor(Color.parseColor("#33CCCCCC"));

		maChart.setDisplayAxisXTitle(true);
		maChart.setDisplayAxisYTitle(true);
		maChart.setDisplayLatitude(true);
		maChart.setDisplayLongitude(true);
		maChart.setBackgroudColor(Color.WHITE);
		maChart.setDisplayCrossXOnTouch(true);
		maChart.setDisplayCrossYOnTouch(true);
		maChart.setDashLatitude(false);
		maChart.setDashLongitude(false);
		
		maChart.setLineWidth(AppConfig.densityScale);
		
		// The large layout gets side margins of three text heights (smallTextSize 20 gives 60) for
		// axis labels; the small layout uses none.
		if(bigChart){
			maChart.setAxisMarginTop(0);
			maChart.setAxisMarginLeft(AppConfig.smallTextSize*(6)/2);
			maChart.setAxisMarginRight(AppConfig.smallTextSize*(6)/2);
			maChart.setAxisMarginBottom((float)(AppConfig.smallTextSize*1.5));
			maChart.setLayoutStyle(3);
			
			
			stickChart.setAxisMarginTop(0);
			stickChart.setAxisMarginLeft(AppConfig.smallTextSize*(6)/2);
			stickChart.setAxisMarginRight(AppConfig.smallTextSize*(6)/2);
			stickChart.setAxisMarginBottom(0);
			stickChart.setLayoutStyle(7);
			
		}else{
			maChart.setAxisMarginTop(0);
			maChart.setAxisMarginLeft(0);
			maChart.setAxisMarginRight(0);
			maChart.setAxisMarginBottom((float)(AppConfig.smallTextSize*1.5));
			
			maChart.setLayoutStyle(2);
			
			stickChart.setAxisMarginTop(0);
			stickChart.setAxisMarginLeft(0);
			stickChart.setAxisMarginRight(0);
			stickChart.setAxisMarginBottom(0);
			stickChart.setLayoutStyle(6);
		}

		// XY axis color
		stickChart.setAxisXColor(Color.LTGRAY);
		stickChart.setAxisYColor(Color.LTGRAY);
		
		stickChart.setLatitudeColor(Color.parseColor("#33CCCCCC"));
		stickChart.setLongitudeColor(Color.parseColor("#33CCCCCC"));
		stickChart.setBorderColor(Color.LTGRAY);
		stickChart.setLongtitudeFontColor(Color.BLACK);
		stickChart.setLatitudeFontColor(Color.BLACK);
		stickChart.setStickFillColor(Color.RED);
		stickChart.setLineWidth(AppConfig.densityScale);
		stickChart.setLatitudeNum(2);
		stickChart.setMinValue(0);
		
		stickChart.setDisplayAxisXTitle(false);
		stickChart.setDisplayAxisYTitle(false);
		stickChart.setDisplayLatitude(true);
		stickChart.setDisplayLongitude(true);
		stickChart.setBackgroudColor(Color.WHITE);
		stickChart.setDisplayCrossXOnTouch(false);
		stickChart.setDisplayCrossYOnTouch(false);
		stickChart.setDashLongitude(false);
		stickChart.setDashLatitude(false);
		if(bigChart){
			stickChart.showTitles = true;
			// Shows the stick chart's maximum divided by 1000 and truncated, so 25600 becomes
			// "25"; only the large layout shows titles and the unit.
			stickChart.maxTitle = String.valueOf((int)(stickChart.getMaxValue()/1000f));
			stickChart.maxTitleColor = Color.RED;
			stickChart.maxTitleSize = AppConfig.smallTextSize;
			stickChart.unitTitle = "手";
			stickChart.unitTitleColor = Color.RED;
			stickChart.unitTitleSize = AppConfig.smallTextSize;
		
		}else{
			stickChart.showTitles = false;
			stickChart.maxTitle = String.valueOf((int)(stickChart.getMaxValue()/1000f));
			stickChart.maxTitleColor = Color.RED;
			stickChart.maxTitleSize = AppConfig.smallTextSize;
		}
	
		// Posted to rootView, so RefreshTask runs later on the UI thread's message queue, not
		// during this call.
		if(null != chartContainer )
			rootView.post(new RefreshTask(TimeIndexFragment.this));

	}
	
	/**
	 * Draws two lines, from each slot's minScore and maxScore, with one volume stick per slot; it
	 * reads stock.preclosePx as the reference price.
	 */
	private void drawMinuteChart(){
		maChart.setTouchHandler(minuteHandler);
		maChart.setChartMode(3);
		
		// MA lines
		List<LineData> linelistMA = new ArrayList<LineData>();
		LineData lineDataMA5 = new LineData();
		
		lineDataMA5.setName("MA5");
		lineDataMA5.setColor(Color.argb(255, 70, 145, 245));
		lineDataMA5.setFillColor(Color.argb(20, 70, 145, 245));
		List<Float> dataline1 = new ArrayList<Float>();
		for (int i = 0; i < minuteList.size(); i++) {
			dataline1.add(((FilterOption)minuteList.get(i)).minScore);
		}
		lineDataMA5.setValues(dataline1);
		linelistMA.add(lineDataMA5);
		
		LineData lineDataMA6 = new LineData();
		lineDataMA6.setName("MA6");
		lineDataMA6.setColor(Color.argb(255, 250, 160, 20));
		List<Float> dataline2 = new ArrayList<Float>();
		for (int i = 0; i < minuteList.size(); i++) {
			dataline2.add(((FilterOption)minuteList.get(i)).maxScore);
		}
		lineDataMA6.setValues(dataline2);
		linelistMA.add(lineDataMA6);
		
		
		List<String> AxisYTitles = new ArrayList<String>();

		// The Y range is centred on the previous close, with 1% of it added as padding on both
		// sides. Example: preclose 10, min 9.8, max 10.3 gives diffUp 0.3 and diffDown 0.2, so
		// lower is 10-0.3-0.1 = 9.6 and upper is 10.3+0.1 = 10.4.
		float minValue = getMinPrice();
		float maxValue = getMaxPrice();
		float lowerValue = 0;
		float upperValue = 0;
		float diffUp = Math.abs(maxValue-stock.preclosePx);
		float diffDown = Math.abs(stock.preclosePx-minValue);
		if(diffUp > diffDown){
			lowerValue = stock.preclosePx-diffUp-stock.preclosePx/100;
			upperValue = maxValue+stock.preclosePx/100;
		}else if(diffUp < diffDown){
			upperValue = stock.preclosePx+diffDown+stock.preclosePx/100;
			lowerValue = minValue - stock.preclosePx/100;
		}else{
			upperValue = stock.preclosePx+stock.preclosePx/100;
			lowerValue = stock.preclosePx-stock.preclosePx/100;
		}
		
		// Five labels run from bottom to top: lower, midway to the close, the close itself
		// (written unformatted), midway to upper, and upper.
		AxisYTitles.add(String.format("%.2f",lowerValue));
		float lowerMid = (stock.preclosePx+lowerValue)/2;
		float upperMid = (stock.preclosePx+upperValue)/2;
		AxisYTitles.add(String.format("%.2f",lowerMid));

		AxisYTitles.add(String.valueOf(stock.preclosePx));
		AxisYTitles.add(String.format("%.2f",upperMid));
		AxisYTitles.add(String.format("%.2f",upperValue));

		List<String> AxisXTitles = new ArrayList<String>();
		AxisXTitles.add("9:30");
		AxisXTitles.add("10:30");
		AxisXTitles.add("11:30(13:00)");
		AxisXTitles.add("14:00");
		AxisXTitles.add("15:00");
		maChart.setAxisYTitles(AxisYTitles);
		maChart.setAxisXTitles(AxisXTitles);
		maChart.setMaxValue(upperValue);
		maChart.setMinValue(lowerValue);
		
		// it is number of x units 
		maChart.setMaxPointNum((minuteList == null || minuteList.size() == 0)? 0: minuteList.size());
		
		maChart.setLineData(linelistMA);
		
		// The two outer right-hand titles are the raw float values; the three middle entries are
		// fixed strings.
		List<String> rightTitles = new ArrayList<String>();
		rightTitles.add(String.valueOf(lowerValue));
		rightTitles.add("8");
		rightTitles.add("8");
		rightTitles.add("8");
		rightTitles.add(String.valueOf(upperValue));
		maChart.setRightTitle(rightTitles);
		
		// One less than the slot count, so 240 for a padded day.
		stickChart.setMaxStickDataNum(minuteList.size()-1);
		
		List<PricePoint> list = new ArrayList<PricePoint>();
		// Each stick's height is sortOrder. It is red (#d22814) when minScore is at or above
		// maxScore, or when minScore rose above the previous slot's; otherwise it is green.
		// Example: a previous 10.00 and a current 10.02 give red.
		for (int i = 0; i < minuteList.size(); i++) {
			PricePoint stick = new PricePoint();
			stick.setValue(((FilterOption)minuteList.get(i)).sortOrder);
			stick.setPrice(0);
			stick.setState(20131212);
			if(((FilterOption)minuteList.get(i)).sortOrder > 0)
				System.out.println(((FilterOption)minuteList.get(i)).minScore+"__"+((FilterOption)minuteList.get(i)).maxScore);
			if(((FilterOption)minuteList.get(i)).minScore >= ((FilterOption)minuteList.get(i)).maxScore || ((FilterOption)minuteList.get(i)).minScore > lastPrice){
				stick.setColor(Color.parseColor("#d22814"));
			}else{
				stick.setColor(Color.parseColor("#0aa032"));
			}
			list.add(stick);
			lastPrice = ((FilterOption)minuteList.get(i)).minScore;
		}
		stickChart.setLongtitudeNum(4);
		stickChart.setStickData(list);
		
		// The order lists are rebuilt only in minute mode, once the chart data is set.
		updateOrderLists();
	}
	/**
	 * Every third comma-separated field starts a row: fields 0 and 1 make the first row, 3 and 4
	 * the second, and so on, up to five rows. A string with fewer than 15 fields gives an empty
	 * list, but the adapters are still set.
	 */
	private void updateOrderLists(){
		if(hideRightPanel || rightPanel==null)
			return;
		
		List<KeyValueItem> bidlist = new ArrayList<KeyValueItem>();
		String[] nums = bidData.split(",");
		if(nums.length >= 15) {
			for(int i=0; i<5; i++) {
				KeyValueItem kv = new KeyValueItem();
				kv.key = nums[i*3];
				kv.value = nums[i*3+1];
				bidlist.add(kv);
			}
		}
		
		List<KeyValueItem> offerlist = new ArrayList<KeyValueItem>();
		nums = offerData.split(",");
		if(nums.length >= 15) {
			for(int i=0; i<5; i++) {
				KeyValueItem kv = new KeyValueItem();
				kv.key = nums[i*3];
				kv.value = nums[i*3+1];
				offerlist.add(kv);
			}
		}
		
		// The last argument tells GroupAdapter which list it serves: 1 for bids, 2 for offers.
		GroupAdapter bidadapter = new GroupAdapter(getActivity(), bidlist, 1);				
		GroupAdapter offeradapter = new GroupAdapter(getActivity(), offerlist, 2);				
		
		bidList.setAdapter(bidadapter);
		offerList.setAdapter(offeradapter);
		
		// dynamic set list height to contents
		Util.setListViewHeightToContent(bidList);
		Util.setListViewHeightToContent(offerList);
		
	}
	
	/**
	 * Mirrors drawMinuteChart for the bar data: latitude and longitude are the two lines, zoom is
	 * the stick height, and basePrice replaces the previous close as the reference.
	 */
	final void drawDailyChart() {
		maChart.setTouchHandler(barHandler);
		maChart.setChartMode(2);
		
		// MA lines
		List<LineData> linelistMA = new ArrayList<LineData>();
		LineData lineDataMA5 = new LineData();		
		lineDataMA5.setName("MA5");
		lineDataMA5.setColor(Color.argb(255, 70, 145, 245));
		lineDataMA5.setFillColor(Color.argb(20, 70, 145, 245));
		List<Float> dataline1 = new ArrayList<Float>();
		for (int i = 0; i < barList.size(); i++) {
			dataline1.add(((LocationPoint)barList.get(i)).latitude);
		}
		lineDataMA5.setValues(dataline1);
		linelistMA.add(lineDataMA5);
		
		LineData lineDataMA6 = new LineData();
		lineDataMA6.setName("MA6");
		lineDataMA6.setColor(Color.argb(255, 250, 160, 20));
		List<Float> dataline2 = new ArrayList<Float>();
		for (int i = 0; i < barList.size(); i++) {
			dataline2.add(((LocationPoint)barList.get(i)).longitude);
		}
		lineDataMA6.setValues(dataline2);
		linelistMA.add(lineDataMA6);
		
		List<String> AxisYTitles = new ArrayList<String>();
		float lowerValue = 0;
		float upperValue = 0;
		
		// Points added by fillBarGaps hold -1 and are skipped by computeMin and computeMax.
		float minValue = computeMin(2);
		float maxValue = computeMax(2);
		
		float diffUp = Math.abs(maxValue-basePrice);
		float diffDown = Math.abs(basePrice-minValue);
		if(diffUp > diffDown){
			lowerValue = basePrice-diffUp-basePrice/100;
			upperValue = maxValue+basePrice/100;
		}else if(diffUp < diffDown){
			upperValue = basePrice+diffDown+basePrice/100;
			lowerValue = minValue - basePrice/100;
		}else{
			upperValue = basePrice+basePrice/100;
			lowerValue = basePrice-basePrice/100;
		}
		
		AxisYTitles.add(String.format("%.2f",lowerValue));
		float lowerMid = (basePrice+lowerValue)/2;
		float upperMid = (basePrice+upperValue)/2;
		AxisYTitles.add(String.format("%.2f",lowerMid));
		
		// The middle label is basePrice unformatted, while the others use two decimals.
		AxisYTitles.add(String.valueOf(basePrice));
		AxisYTitles.add(String.format("%.2f",upperMid));
		AxisYTitles.add(String.format("%.2f",upperValue));
		
		// One label per distinct day, after a leading "0".
		List<String> AxisXTitles = getDateLabels();

		maChart.setAxisYTitles(AxisYTitles);
		maChart.setAxisXTitles(AxisXTitles);
		maChart.setMaxValue(upperValue);
		maChart.setMinValue(lowerValue);
		
		// it is number of x units 
		maChart.setMaxPointNum((barList == null || barList.size() == 0)? 0: barList.size());
	
		maChart.setLineData(linelistMA);
		
		List<String> rightTitles = new ArrayList<String>();
		rightTitles.add(String.valueOf(lowerValue));
		rightTitles.add("1");
		rightTitles.add("1");
		rightTitles.add("1");
		rightTitles.add(String.valueOf(upperValue));
		maChart.setRightTitle(rightTitles);
		
		// One vertical grid line fewer than the labels; three days give four labels and three
		// lines.
		stickChart.setLongtitudeNum(AxisXTitles.size()-1);
		stickChart.setMaxStickDataNum(barList.size()-1);
		
		List<PricePoint> list = new ArrayList<PricePoint>();
		for (int i = 0; i < barList.size(); i++) {
			PricePoint stick = new PricePoint();
			// A padded point has zoom 0, so it draws no height; its latitude of -1 colours it
			// green whenever basePrice is positive.
			stick.setValue(((LocationPoint)barList.get(i)).zoom);
			stick.setPrice(0);
			stick.setState(20131212);
			// Green when latitude (the price) is below basePrice, red otherwise.
			boolean isNegative = (((LocationPoint)barList.get(i)).latitude < basePrice);
			if(isNegative){
				stick.setColor(Color.parseColor("#0aa032"));
			}else{
				stick.setColor(Color.parseColor("#d22814"));
			}
			list.add(stick);
		}
		
		stickChart.setStickData(list);
	}
	
	
	/**
	 * Slot mode-1 of OptionInActivity.bitmaps (0 for minutes, 1 for days) caches the snapshot, so
	 * chartContainer is captured only while that slot is null. Only layouts that contain chartImg
	 * take this path; the image then replaces the live charts.
	 */
	final void showChartImage() {
		if(null != chartImage) {
			
			Bitmap mark;
			if(null!=OptionInActivity.bitmaps.get(mode-1)) {
				mark = (Bitmap) OptionInActivity.bitmaps.get(mode-1);
			}
			else {
				mark = Util.captureView(chartContainer);
				OptionInActivity.bitmaps.set(mode-1, mark);
			}
			
			chartImage.setImageBitmap(mark);
			chartImage.setOnClickListener(new ChartImageClickListener(this));
			
			chartContainer.setVisibility(View.GONE);
			chartImage.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Each handler is built with this fragment. dataHandler receives the TrendTask results; the
	 * other two are set as the touch handler by the minute and daily drawing methods.
	 */
	Handler dataHandler = new ChartMessageHandler(this);
	Handler minuteHandler = new MinuteLookupHandler(this);
	Handler barHandler = new BarLookupHandler(this);
	
	/**
	 * Uses the first ten characters of each name (yyyy-MM-dd) as the day key, removes duplicates
	 * by a linear scan and keeps the order in which days first appear. Each day becomes "MM-dd"
	 * from characters 5-7 and 8-10. An empty or null barList returns an empty list with no "0"
	 * entry.
	 */
	private List getDateLabels() {
		List<String> datelist = new ArrayList();
		
		if(null != barList) {
			for(int i=0; i<barList.size(); i++) {
				String day = ((LocationPoint)barList.get(i)).name.substring(0, 10);
				boolean found = false;
				for(int j=0; j<datelist.size(); j++) {
					String dd = datelist.get(j);
					if(dd.equals(day))
						found = true;
				}

				if(!found)
					datelist.add(day);
			}
		}
		
		if(datelist.size() > 0) {
			List<String> labels = new ArrayList();
			
			labels.add("0");
			for(int j=0; j<datelist.size(); j++) {
				String dd = datelist.get(j);				
				labels.add(dd.substring(5, 7)+"-"+dd.substring(8, 10));
			}
			
			return labels;
		}
		
		return datelist;
	}
	
	/**
	 * Flag 1 scans minuteList using the smaller of maxScore and minScore; any other flag scans
	 * barList using the smaller of longitude and latitude. Negative values are skipped. min starts
	 * at 0 and is set outright only at index 0, so an empty list returns 0.
	 */
	private float computeMin(int flag) {
		float min = 0;
		if(flag == 1) {
			for(int i = 0; i < minuteList.size(); i++) {
				float curmin = ((FilterOption) minuteList.get(i)).maxScore > ((FilterOption) minuteList.get(i)).minScore ? ((FilterOption) minuteList
						.get(i)).minScore
						: ((FilterOption) minuteList.get(i)).maxScore;
				if (curmin < 0)
					continue;
				if (i == 0) {
					min = curmin;
				} else {
					if (curmin < min)
						min = curmin;
				}
			}
		} else {
			for(int i = 0; i < barList.size(); i++) {
				float curmin = ((LocationPoint) barList.get(i)).longitude > ((LocationPoint) barList.get(i)).latitude ? ((LocationPoint) barList
						.get(i)).latitude
						: ((LocationPoint) barList.get(i)).longitude;
				if (curmin < 0)
					continue;
				if (i == 0) {
					min = curmin;
				} else {
					if (curmin < min)
						min = curmin;
				}
			}
		}
		return min;
	}
	
	/**
	 * The maximum counterpart of computeMin, with the same flags, skipping of negatives and index
	 * 0 seeding; an empty list returns 0.
	 */
	private float computeMax(int flag) {
		float max = 0;
		if(flag == 1) {
			for(int i = 0; i < minuteList.size(); i++) {
				float curmax = ((FilterOption) minuteList.get(i)).maxScore < ((FilterOption) minuteList.get(i)).minScore ? ((FilterOption) minuteList
						.get(i)).minScore
						: ((FilterOption) minuteList.get(i)).maxScore;
				if (curmax < 0)
					continue;

				if (i == 0) {
					max = curmax;
				} else {
					if (curmax > max)
						max = curmax;
				}
			}
		} else {
			for(int i = 0; i < barList.size(); i++) {
				float curmax = ((LocationPoint) barList.get(i)).longitude < ((LocationPoint) barList.get(i)).latitude ? ((LocationPoint) barList
						.get(i)).latitude
						: ((LocationPoint) barList.get(i)).longitude;

				if (curmax < 0)
					continue;

				if (i == 0) {
					max = curmax;
				} else {
					if (curmax > max)
						max = curmax;
				}
			}
		}
		return max;
	}
	
	/**
	 * Parses the index text and returns null instead of throwing when the text is not a number or
	 * is out of range.
	 */
	FilterOption getMinuteItem(String idx) {
		FilterOption dd = null;
		try {
			dd = (FilterOption) minuteList.get(Integer.parseInt(idx));
		} catch(Exception ee) {
		}
		return dd;
	}
	
	/**
	 * Same lookup as getMinuteItem, applied to barList.
	 */
	LocationPoint getBarItem(String idx) {
		LocationPoint dd = null;
		try {
			dd = (LocationPoint) barList.get(Integer.parseInt(idx));
		} catch(Exception ee) {
		}
		return dd;
	}
	
	/**
	 * The day comes from the first label's date part, and each label is parsed as "yyyy-MM-dd
	 * HH:mm". Empty input, a parse error or a slot index outside 0-240 (for example 15:01, which
	 * gives 241) prints the stack trace and returns an empty list.
	 */
	private List fillMinuteGaps(List list) {
		// places each point on one of the 241 trading minutes from 09:30,
		// skipping the 90 minutes of the midday break (11:30 - 13:00)
		try {
			if(list.size() > 0) {
				SimpleDateFormat secondsFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String today = ((FilterOption) list.get(0)).label.split(" ")[0];
				Date morningStart = secondsFormat.parse(today + " 09:30:00");
				Date afternoonStart = secondsFormat.parse(today + " 13:00:00");
				List<FilterOption> slots = new ArrayList();
				
				for(int i=0; i<241; i++) {
					slots.add(new FilterOption());
				}
				
				for(int i=0; i<list.size(); i++) {
					if(i== list.size()-1) {
					}
					SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					Date time = minuteFormat.parse(((FilterOption) list.get(i)).label);
					// Minutes since 09:30. For 13:05 this gives 215, and subtracting the break
					// gives slot 125. 15:00 lands on slot 240, the last one; 13:00 shares slot 120
					// with 11:30.
					long diffInMin = (time.getTime() - morningStart.getTime()) / 60000;
					
					if(!time.before(afternoonStart))
						diffInMin -= 90;

					FilterOption slot = slots.get((int)diffInMin);
					
					slot.maxScore = ((FilterOption) list.get(i)).maxScore;
					slot.sortOrder = ((FilterOption) list.get(i)).sortOrder;
					slot.label = ((FilterOption) list.get(i)).label;
					slot.minScore = ((FilterOption) list.get(i)).minScore;
				}
				
				FilterOption laterSlot = new FilterOption();
				
				// Walks backwards, so a slot whose maxScore is below 0 copies its values from the
				// next later slot. A run of gaps therefore takes the first real values after it,
				// and the last slot copies from a new FilterOption.
				for(int i=slots.size()-1; i>=0; i--) {
					FilterOption slot = slots.get(i);
					
					if(slot.maxScore < 0) {
						slot.maxScore = laterSlot.maxScore;
						slot.minScore = laterSlot.minScore;
						slot.sortOrder = laterSlot.sortOrder;
					}
					
					laterSlot = slot;
				}
				
				return slots;
			}
		} catch(Exception ee) {
			ee.printStackTrace();
		}
		
		return new ArrayList();
	}
	
	/**
	 * Counts the entries on the last entry's day and subtracts 49. Each point left adds one point
	 * 5 minutes after the previous one; for example, 52 entries append points at +5, +10 and +15
	 * minutes, and 49 or fewer append none. The points hold -1 and zoom 0. The list passed in is
	 * extended and returned, and exceptions are swallowed.
	 */
	private List fillBarGaps(List list) {
		// appends empty 5-minute points after the last entry,
		// depending on how many entries share the last entry's day
		try {
			int count = 0;
			if(list.size() > 0) {
				String last = ((LocationPoint)list.get(list.size()-1)).name;
				Logger.logError("lasttime", last);
				
				SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				Date lastTime = minuteFormat.parse(last);
				long lastMillis = lastTime.getTime();
				Logger.logError("lasttimemins", lastMillis+"");
				
				String today = last.substring(0,10);			
				
				for(int i=0; i<list.size(); i++) {
					String day = ((LocationPoint)list.get(i)).name.substring(0, 10);
					if(today.equals(day))
						count++;
				}
				
				count = count-49;
				
				for(int i=1; i<=count; i++) {
					LocationPoint lp = new LocationPoint();
					lp.longitude = -1;
					lp.latitude = -1;
					lp.zoom = 0;
					
					Date cur = new Date(lastMillis + i*5*60*1000);
					lp.name = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(cur);
					list.add(lp);
				}
			}
		} catch(Exception ee) {
		}
		
		return list;
	}

	/**
	 * The layout is chosen by bigChart only at first inflation. bindViews runs on every call, so
	 * mode 1 redraws each time and mode 2 starts a new TrendTask each time.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			if(bigChart)
				rootView = inflater.inflate(R.layout.timeindexbigchart_fragment, container, false);
			else
				rootView = inflater.inflate(R.layout.timeindexchart_fragment, container, false);
		}
		// 不能重复加载view 
		ViewGroup parent = (ViewGroup) rootView.getParent();
		// A View can have only one parent, so the kept rootView must be removed before the
		// container attaches it again.
		if (parent != null) {
			parent.removeView(rootView);
		}
		
		bindViews(rootView);
		return rootView;
	}
	
	/**
	 * Builds a new Message for each call and sends it only if a callback is set.
	 */
	void postToCallback(int what, Object obj) {
		if(callback!=null) {
			Message msg = new Message();
			msg.what = what;
			msg.obj = obj;
			
			callback.sendMessage(msg);
		}
	}
	
	/**
	 * Looks up views that may be missing from a layout; only rightPanel and chartContainer are
	 * null-checked here.
	 */
	private void bindViews(View rootView) {
		chartImage = (ImageView)rootView.findViewById(R.id.chartImg);
		
		chartContainer = (LinearLayout)rootView.findViewById(R.id.chartView);

		offerList = (ListView)rootView.findViewById(R.id.lv_offer_grp);
		bidList = (ListView)rootView.findViewById(R.id.lv_bid_grp);
		rightPanel = (LinearLayout)rootView.findViewById(R.id.timeindexchart_right);
		maChart = (MAChart)rootView.findViewById(R.id.machart);
		stickChart = (StickChart)rootView.findViewById(R.id.stickchart);
		
		if(hideRightPanel && rightPanel != null)
			rightPanel.setVisibility(View.GONE);
		
		// initialize mode; load data
		if(mode == 1) {
			// Drawing comes first, so setupChartStyle reads stick data that is already set.
			drawMinuteChart();
			setupChartStyle();
		}

		// initialize mode; load data
		if(mode == 2) {
			// The drawing happens later, when TrendTask posts its result to dataHandler.
			TrendTask task = new TrendTask(context, dataHandler, pageIndex);
			task.start();
		}
	}	
	
	
	/**
	 * Takes effect only if called before the first onCreateView, because rootView is inflated
	 * once.
	 */
	public void setBigChart(){
		bigChart = true;
	}
	/**
	 * Switches to daily mode and always hides the order panel; the data is fetched when the view
	 * is bound.
	 */
	public void setupRequest(Context context, int pageidx, float baseprice) {
		hideRightPanel = true;
		mode = 2;
		
		pageIndex = pageidx;
		basePrice = baseprice;
		this.context = context;
	}
	
	public void setCallback(Handler callback) {
		this.callback = callback;
	}
	
	/**
	 * Pads stock.trend right away, so each entry must be a FilterOption with a "yyyy-MM-dd HH:mm"
	 * label; the bid and offer strings are kept for updateOrderLists.
	 */
	public void setData(StockDetail stock, boolean hideRightPanel) {
		this.stock = stock;
		
		this.bidData = stock.bidGroup;
		this.offerData = stock.offerGroup;
		
		this.minuteList = fillMinuteGaps(stock.trend);
		this.hideRightPanel = hideRightPanel;
		mode = 1;
	}	
	
	/**
	 * Created with Handler's no-argument constructor, so it runs on the looper of the thread that
	 * built the fragment. It acts only on what 2.
	 */
	class ChartMessageHandler extends Handler {
		final TimeIndexFragment owner;
		
		ChartMessageHandler(TimeIndexFragment owner) {
			this.owner = owner;
		}
		
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 2:
				// Padding must come before drawing so the chart sees the added points; styling
				// comes last, as in minute mode.
				owner.barList = owner.fillBarGaps((List)msg.obj);
				owner.drawDailyChart();
				owner.setupChartStyle();
				break;

			default:
				break;
			}
		}
	}
}
