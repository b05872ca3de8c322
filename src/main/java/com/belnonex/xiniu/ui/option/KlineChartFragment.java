/*
 * Draws a candlestick chart with moving averages above a volume chart, for one stock type and
 * period. The owner calls setParams, and optionally enableBigChart and setHandler, before the view
 * is created. onCreateView then inflates the big or small layout once, hides both charts and
 * starts a K-line task. KlineDataHandler receives the task's result, stores it in dataList, shows
 * the charts and calls applyChartStyles. When the layout has an image view, the charts are then
 * replaced by a snapshot bitmap, kept per period in a list shared through OptionInActivity.
 * findItemByDate and sendToHandler let other classes look up a point and message the owner.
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

import com.belnonex.charts.view.MACandleStickChart;
import com.belnonex.charts.view.StickChart;
import com.belnonex.xiniu.R;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.model.ScoreItem;
import com.belnonex.xiniu.task.KLineTask;
import com.belnonex.xiniu.util.Util;

import java.util.ArrayList;
import java.util.List;

public class KlineChartFragment extends Fragment {
    /**
     * Receives the K-line task's result.
     */
    Handler detailHandler = new KlineDataHandler(this);
    /**
     * Given to the main chart along with its data, for messages the chart itself sends.
     */
    Handler klineHandler = new StickChartHandler(this);
    /**
     * Owner's handler; it stays null until setHandler is called, and while it is null
     * sendToHandler drops every message.
     */
    private Handler handler;
    private View rootView;
    /**
     * 标识是否为大K线图
     */
    boolean bigChart = false;
    /**
     * Sent to the task as its period and, plus one, used as the slot in the shared snapshot list.
     */
    private int period;
    private int stockType;
    private Context context;
    private ImageView klineImage;
    private LinearLayout klineContainer;
    List dataList;
    MACandleStickChart mainChart;
    StickChart volumeChart;

    /**
     * 设置K线图样式
     */
    final void applyChartStyles() {
       float axisMarginLeft;
       if(bigChart){
        	
        	// The big chart gets a left margin of 6 * smallTextSize / 2, set on both charts alike;
        	// for example, a smallTextSize of 20 gives 60. The small chart uses 0 instead.
        	axisMarginLeft = ( 6 * AppConfig.smallTextSize)/2;
            mainChart.setAxisMarginLeft(axisMarginLeft);
            // The bottom margin is 1.5 times the small text size, for example 30 when that size is
            // 20.
            mainChart.setAxisMarginBottom((float)(1.5 * AppConfig.smallTextSize));
            mainChart.setAxisMarginRight(0);
            mainChart.setAxisMarginTop(0);
            mainChart.setChartMode(5);
            volumeChart.setAxisMarginTop(0);
            volumeChart.setAxisMarginLeft(axisMarginLeft);
            volumeChart.setAxisMarginRight(0);
            volumeChart.setAxisMarginBottom(0);
            volumeChart.setLayoutStyle(7);
       }else{
        	axisMarginLeft =  0;
           	mainChart.setAxisMarginLeft(axisMarginLeft);
            mainChart.setAxisMarginBottom((float)(1.5 * AppConfig.smallTextSize));
            mainChart.setAxisMarginRight(0);
            mainChart.setAxisMarginTop(0);
            mainChart.setChartMode(4);
            volumeChart.setAxisMarginTop(0);
            volumeChart.setAxisMarginLeft(axisMarginLeft);
            volumeChart.setAxisMarginRight(0);
            volumeChart.setAxisMarginBottom(0);
            volumeChart.setLayoutStyle(6);
       }

        mainChart.setLongtitudeFontSize(AppConfig.smallTextSize);
        mainChart.setLatitudeFontSize(AppConfig.smallTextSize);
        mainChart.setAxisXColor(Color.LTGRAY);
        mainChart.setAxisYColor(Color.LTGRAY);
        mainChart.setLatitudeColor(Color.parseColor("#33CCCCCC"));
        mainChart.setLongitudeColor(Color.parseColor("#33CCCCCC"));
        mainChart.setBorderColor(Color.WHITE);
        mainChart.setLongtitudeFontColor(Color.BLACK);
        mainChart.setLatitudeFontColor(Color.BLACK);
        mainChart.setNegativeStickBorderColor(Color.parseColor("#0aa032"));
        mainChart.setNegativeStickFillColor(Color.parseColor("#0aa032"));
        mainChart.setPositiveStickBorderColor(Color.parseColor("#d22814"));
        mainChart.setPositiveStickFillColor(Color.parseColor("#d22814"));
        mainChart.setLatitudeNum(4);
        mainChart.setLongtitudeNum(3);
        mainChart.setMaxPrice(10000);
        mainChart.setMinPrice(300);
        mainChart.setMinVisibleCount(30);
        mainChart.setMAFontSize(AppConfig.mediumTextSize);
        mainChart.setMA5Color(Color.parseColor("#4691f5"));
        mainChart.setMA10Color(Color.parseColor("#faa014"));
        mainChart.setMA20Color(Color.parseColor("#0aa032"));
        mainChart.setDisplayAxisXTitle(true);
        mainChart.setDisplayAxisYTitle(true);
        mainChart.setDisplayLatitude(true);
        mainChart.setDisplayLongitude(true);
        mainChart.setBackgroudColor(Color.WHITE);
        mainChart.setDisplayAll(false);
        mainChart.setLineWidth(AppConfig.densityScale);
        mainChart.setIntervalType(3);
        // hand the data to the chart in reverse order
        List list = new ArrayList();
        // The copy leaves dataList in its own order for findItemByDate; for items [a, b, c] the
        // loop runs i = 3, 2, 1 and adds c, b, a.
        for(int i=dataList.size();i>0;i--){
            list.add(dataList.get(i-1));
        }
        mainChart.setData(list, klineHandler);

        volumeChart.setAxisXColor(Color.LTGRAY);
        volumeChart.setAxisYColor(Color.LTGRAY);
        volumeChart.setLatitudeColor(Color.LTGRAY);
        volumeChart.setLongitudeColor(Color.LTGRAY);
        volumeChart.setBorderColor(Color.LTGRAY);
        volumeChart.setLongtitudeFontColor(Color.BLACK);
        volumeChart.setLatitudeFontColor(Color.BLACK);
        volumeChart.setStickFillColor(Color.RED);
        volumeChart.setLatitudeNum(2);
        volumeChart.setLongtitudeNum(3);
        volumeChart.setMinValue(0);
        volumeChart.setDisplayAxisXTitle(false);
        volumeChart.setDisplayAxisYTitle(false);
        volumeChart.setDisplayLatitude(true);
        volumeChart.setDisplayLongitude(true);
        volumeChart.setBackgroudColor(Color.WHITE);
        volumeChart.setDisplayCrossXOnTouch(false);
        volumeChart.setDisplayCrossYOnTouch(false);
        volumeChart.setDashLongitude(false);
        volumeChart.setDashLatitude(false);
        volumeChart.setLineWidth(AppConfig.densityScale);

        // The snapshot is queued on the root view to run later rather than now, after the charts
        // just made visible and given data have had a chance to lay out.
        if (this.klineContainer != null) {
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    KlineChartFragment.this.showKlineImage();
                }
            });
        }
    }

    /**
     * Replaces the live chart container with a bitmap of it. Slot period + 1 of
     * OptionInActivity.bitmaps is reused when filled; otherwise the container is captured and
     * stored there, so period 0 uses slot 1. Does nothing when the layout has no image view.
     */
    final void showKlineImage(){
        if(klineImage != null){
            Bitmap bitmap = null;
            // reuse the cached snapshot for this period, otherwise capture and cache one
            if(OptionInActivity.bitmaps.get(this.period + 1) != null){
                bitmap = (Bitmap) OptionInActivity.bitmaps.get(this.period + 1);
            }else{
                bitmap = Util.captureView(klineContainer);
                OptionInActivity.bitmaps.set(this.period + 1,bitmap);
            }
            klineImage.setImageBitmap(bitmap);
            klineImage.setOnClickListener(new ChartImageClickListener(this));
            // From here on only the image shows, and taps on it go to ChartImageClickListener.
            klineContainer.setVisibility(View.GONE);
            klineImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the first item whose label, with dashes removed, equals date, e.g. a label "12-34"
     * matches "1234"; returns null when none matches, and needs dataList loaded.
     */
    ScoreItem findItemByDate(String date){
        for(int i=0;i<dataList.size();i++){
            if(((ScoreItem)dataList.get(i)).label.replace("-","").equals(date)){
                return ((ScoreItem) dataList.get(i));
            }
        }
        return null;
    }

    void sendToHandler(int id,Object obj){
        if(handler != null){
            Message msg = new Message();
            msg.what = id;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }

    /**
     * Finds the views in the root layout, hides both charts until data arrives and starts the
     * K-line task; the task takes its context, type and period from setParams, which must have run
     * first. This runs on every onCreateView, so each view creation reloads the data.
     */
    private void bindViews(View v) {

        klineImage = (ImageView)v.findViewById(R.id.klineViewImg);
        klineContainer = (LinearLayout)v.findViewById(R.id.klineView);
        mainChart = (MACandleStickChart)v.findViewById(R.id.klinechart);
        volumeChart = (StickChart) v.findViewById(R.id.stickchart);
       


        mainChart.setVisibility(View.GONE);
        volumeChart.setVisibility(View.GONE);


        new KLineTask(context, detailHandler,stockType,period).start();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// Only the first call inflates, so the layout chosen here stays fixed for the life of this
    	// fragment.
    	if(rootView==null){
    		 if (bigChart)
                 rootView = inflater.inflate(R.layout.klinebigchart_fragment, container, false);
             else
            	 rootView = inflater.inflate(R.layout.klinechart_fragment, container, false);

    	}
      ViewGroup parent = (ViewGroup) rootView.getParent();
      if (parent != null) {
          parent.removeView(rootView);
      }
        bindViews(rootView);
        return rootView;
    }

    /**
     * 设置显示大K线图
     */
    public void enableBigChart() {
        // Read by the first inflation and by applyChartStyles, so it must be set before the view
        // is first created.
        bigChart = true;
    }

    /**
     * Must be called before the view is created: bindViews starts the task with these values, and
     * the period also picks the snapshot slot.
     */
    public void setParams(Context context,int period,int stockType) {
        this.stockType = stockType;
        this.period = period;
        this.context = context;
    }
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

}
