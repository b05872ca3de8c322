package com.belnonex.charts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.belnonex.charts.model.CandleEntry;
import com.belnonex.charts.model.LineData;
import com.belnonex.xiniu.session.AppConfig;
import com.belnonex.xiniu.model.ScoreItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Candle chart over a scrollable, zoomable window of ScoreItem data, with MA5, MA10 and MA20 lines
 * computed from that window.
 */
public class MACandleStickChart extends BaseCandleStickChart {
	private int maFontSize = 20;
	private int ma5Color= Color.RED;
	private int ma10Color = Color.RED;
	private int ma20Color = Color.RED;
	private boolean displayAll = true;
	private List lineData;
	private String ma5Label = "";
	private String ma10Label = "";
	private String ma20Label = "";

	
	public MACandleStickChart(Context context) {
		super(context);
	}

	public MACandleStickChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MACandleStickChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private int touchMode;
	private final int modeNone = 0;
	private final int modeZoom = 1;
	private final int modeDrag = 2;
	private float lastSpacing = 0;
	private float currentSpacing = 0;
	private float getSpacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float)Math.sqrt(x * x + y * y);
	}
	
	/**
	 * Codes sent: 0 carries the visible sublist, 1 the touched candle's date string, 2 an empty
	 * string on release.
	 */
	private void postMessage(int msgcode, Object obj){
		if(handler != null){
			Message msg = new Message();
			msg.what = msgcode;
			msg.obj = obj;
			handler.sendMessage(msg);
		}
	}
	private int visibleCount = 30;
	private int scrollOffset = 0;
	private int minVisibleCount = 30;
	
	private void scrollForward(int offset){
		scrollOffset+=offset;
		refreshData();
	}
	
	private void scrollBackward(int offset){
		scrollOffset-=offset;
		refreshData();
	}
	
	private void zoomIn(int offset){
		visibleCount-=offset;
		refreshData();
	}
	
	/**
	 * The count is clamped first and the offset after it, so the window stays inside the list;
	 * then the window is cut. With 100 items and visibleCount 30, an offset past the end becomes
	 * 70, showing items 70..99.
	 */
	private void refreshData(){
		if(visibleCount<minVisibleCount ){
			visibleCount = minVisibleCount ;
		}
		if(visibleCount>candleData.size()){
			visibleCount = candleData.size();
		}
		if(scrollOffset+visibleCount>candleData.size()){
			scrollOffset = candleData.size()-visibleCount;
		}
		if(scrollOffset<0){
			scrollOffset = 0;
		}
		List subList = candleData.subList(scrollOffset, scrollOffset+visibleCount );
		postMessage(0, subList);
		List cl = new ArrayList();
		for(int i=0;i<subList.size();i++){
			ScoreItem item =  (ScoreItem)subList.get(i);
			CandleEntry ce = new CandleEntry();
			ce.setHigh(item.weight);
			// Hyphens are stripped and the rest must parse as an int, or NumberFormatException is
			// thrown.
			ce.setDate(Integer.parseInt(item.label.replace("-", "")));
			ce.setOpen(item.score);
			ce.setLow(item.average);
			ce.setClose(item.maxScore);
			ce.setVolume(item.score);
			cl.add(ce);
		}
		setOHLCData(cl);

		List ll = new ArrayList();
		LineData ld5 = new LineData();
		ld5.setName("MA5");
		ld5.setColor(ma5Color);
		List ma5 = new ArrayList();
		for(int i=0;i<subList.size();i++){
			// The first n-1 slots hold -1.0f because the average uses only items inside the
			// window. drawMaLines skips non-positive values. At i=4, MA5 averages maxScore of
			// items 0..4.
			if(i< 5-1){
				ma5.add(-1.0f);
			}else{
				float ma = 0;
				for(int j= i ;j>=i-4;j--){
					ScoreItem item = (ScoreItem)subList.get(j);	
					ma+=item.maxScore;
				}
				ma/=5;
				ma5.add(ma);
			}
		}
		ld5.setValues(ma5);
		ll.add(ld5);
		
		LineData ld10 = new LineData();
		ld10.setName("MA10");
		ld10.setColor(ma10Color);
		List ma10 = new ArrayList();
		for(int i=0;i<subList.size();i++){
			if(i< 10-1){
				ma10.add(-1.0f);
			}else{
				float ma = 0;
				for(int j= i ;j>=i-9;j--){
					ScoreItem item = (ScoreItem)subList.get(j);	
					ma+=item.maxScore;
				}
				ma/=10;
				ma10.add(ma);
			}
		}
		ld10.setValues(ma10);
		ll.add(ld10);
		
		LineData ld20 = new LineData();
		ld20.setName("MA20");
		ld20.setColor(ma20Color);
		List ma20 = new ArrayList();
		for(int i=0;i<subList.size();i++){
			if(i< 20-1){
				ma20.add(-1.0f);
			}else{
				float ma = 0;
				for(int j= i ;j>=i-19;j--){
					ScoreItem item = (ScoreItem)subList.get(j);	
					ma+=item.maxScore;
				}
				ma/=20;
				ma20.add(ma);
			}
		}
		ld20.setValues(ma20);
		ll.add(ld20);
		
		
		
		this.setLineData(ll);
		// Keeps the candle width in step with the window size so the MA points line up with the
		// candles.
		this.setMaxCandleSticksNum(subList.size());
		updateMaLabels();
		super.postInvalidate();
		super.notifyChartChanged(this);
		
	}
	
	private void zoomOut(int offset){
		visibleCount+=offset;
		refreshData();
	}
	private int rawX;
	private int rawY;
	float touchX;
	float touchY;
	int downRawX = 0;
	int downRawY = 0;
	private long downTime = 0;
	private Handler handler;

	private void updateMaLabels(){
		if(lineData.size() == 3){
			List ma5Values = ((LineData)lineData.get(0)).getValues();
			List ma10Values = ((LineData)lineData.get(1)).getValues();
			List ma20Values = ((LineData)lineData.get(2)).getValues();
			if( ma5Values.size()>0){
				ma5Label = "MA5:"+ String.format("%.2f", ma5Values.get(ma5Values.size()-1));
			}
			else{
				ma5Label = "";
			}
			if(ma10Values.size()>0){
				ma10Label = "MA10:"  + String.format("%.2f", ma10Values.get(ma10Values.size()-1));
			}else{
				ma10Label = "";
			}
			if(ma20Values.size()>0){
				ma20Label = "MA20:" +String.format("%.2f", ma20Values.get(ma20Values.size()-1));
			}else{
				ma20Label = "";
			}
				
					
		}
	}
	
	private void updateMaLabelsAt(int index){
		if(lineData.size() == 3){
			List ma5Values = ((LineData)lineData.get(0)).getValues();
			List ma10Values = ((LineData)lineData.get(1)).getValues();
			List ma20Values = ((LineData)lineData.get(2)).getValues();
			// index must be inside the window. Early slots format their -1.0 placeholder as
			// "-1.00".
			ma5Label = "MA5:"+ String.format("%.2f", ma5Values.get(index));
			ma10Label = "MA10:"  + String.format("%.2f", ma10Values.get(index));
			ma20Label = "MA20:" +String.format("%.2f", ma20Values.get(index));
		}
	}
	
	private boolean hasMoved(){
		// Any raw-pixel movement beyond AppConfig.largeTextSize on either axis counts as a move.
		if(Math.abs(downRawX - rawX) > AppConfig.largeTextSize || 
				Math.abs(downRawY - rawY) > AppConfig.largeTextSize ){
			return true;
		}else{
			return false;
		}
	}
	
	private List candleData;
	public void setData(List cl, Handler handler){
		this.handler = handler;
		this.candleData = cl;
		if(visibleCount>candleData.size()){
			visibleCount = candleData.size();
		}
		// Scrolling by the full size pushes the offset past the end, so refreshData clamps it and
		// the newest candles are shown.
		this.scrollForward(candleData.size());
	}
	
	@Override
	public void draw(Canvas c) {
		super.draw(c);
		
	}
	public List getLineData() {
		return lineData;
	}
	float downX = 0;
	float lastDragX = 0;
	boolean longPressActive = false;
	protected void drawMaLines(Canvas c) {		
		// Per-candle step minus one pixel. The loop adds the pixel back, so points are exactly
		// width/count apart.
		float space = (super.getWidth() - super.getAxisMarginLeft() - super.getAxisMarginRight())/ super.getMaxCandleSticksNum()-1;
		if(super.isModeEnabled(5)){
			
			// Labels are drawn only when all three are set. Width is estimated as characters times
			// half the font size.
			if(!ma5Label.equals("") && !ma10Label.equals("") && !ma20Label.equals("")){
				int labelGap = maFontSize ;
				float labelTop = maFontSize /3f;

				Paint p = new Paint();
				p.setTextSize(maFontSize);
				p.setAntiAlias(true);
				p.setColor(ma5Color);
				c.drawText(ma5Label, super.getAxisMarginLeft()+maFontSize, labelTop+maFontSize /2f, p);
				
				float ma5LabelLen = ma5Label.length() * maFontSize/2f;
				p.setColor(ma10Color);
				c.drawText(ma10Label, super.getAxisMarginLeft()+labelGap*2+ma5LabelLen, labelTop+maFontSize /2f, p);
				
				float ma10LabelLen = ma10Label.length()*maFontSize/2f;
				p.setColor(ma20Color);
				c.drawText(ma20Label, super.getAxisMarginLeft() +labelGap*3+ma5LabelLen+ma10LabelLen, labelTop+maFontSize /2f, p);
				
			}
		
		}
		for(int i=0; i<lineData.size(); i++) {
			LineData data = (LineData)lineData.get(i);
			if(data.isVisible()) {
				Paint p = new Paint();
				p.setColor(data.getColor());
				p.setStrokeWidth(super.getLineWidth());
				p.setAntiAlias(true);
				
				PointF centerpoint = null;
				PointF prevPoint = null;
				float px = 0;
				float py = 0;
				List values = data.getValues();
				float centerX = super.getAxisMarginLeft() + space/2;
				if(values != null) {
					for(int j=0; j<values.size(); j++) {
						px = (Float)values.get(j);
						// Maps maxPrice to the top and minPrice to the bottom edge above the axis
						// margin.
						py = (1-(px - super.getMinPrice())/(super.getMaxPrice() - super.getMinPrice()))* (super.getHeight()-super.getAxisMarginBottom());
						// non-positive values mark gaps and are not connected
						if(j>0 && prevPoint != null) {
							if((Float)values.get(j)>0){
								c.drawLine(prevPoint.x, prevPoint.y, centerX, py, p);		
							}
						}
						if((Float)values.get(j)>0){
							centerpoint = new PointF(centerX, py);
						}
						// After a gap, centerpoint still holds the last positive point, so the
						// line jumps straight over the gap.
						prevPoint = centerpoint;
						centerX = 1 + centerX + space;
					}
				}
			}
		}
		 
	}
	
	@Override
	protected void onDraw(Canvas c) {
		super.onDraw(c);
		if(lineData == null || lineData.size()==0) {
			return;
		}
		drawMaLines(c);
	}
	Runnable longPressRunnable = new LongPressRunnable(
			this);
	public boolean onTouchEvent(MotionEvent event) {
		rawX = (int)event.getRawX();
		rawY = (int)event.getRawY();
		touchX = event.getX();
		touchY = event.getY();
		
		if(!super.isModeEnabled(5)){
			return false;
		}
		float minZoomDistance = 0f;
		
        // Drag and zoom threshold in pixels. Below 200 px width it is 5; otherwise it is width/50,
        // e.g. 20 for 1000 px.
        if((super.getWidth()/40) < 5){
        	minZoomDistance = 5;
        }else{
        	minZoomDistance = super.getWidth()/50;
        }
		 switch (event.getAction() & MotionEvent.ACTION_MASK) {
         case MotionEvent.ACTION_DOWN:
      		downX = event.getX();
      		lastDragX = 0;
      		downRawX = (int)event.getRawX();
      		downRawY = (int)event.getRawY();
      		downTime = Calendar.getInstance().getTimeInMillis();
 			touchMode = modeDrag;
 			// The long press is scheduled here. It is cancelled on release or once the finger has
 			// moved.
 			super.postDelayed(longPressRunnable,ViewConfiguration.getLongPressTimeout());
         break;
         case MotionEvent.ACTION_UP:
        		removeCallbacks(longPressRunnable);
      			downRawX = 0;
      			downRawY = 0;

         		longPressActive = false;
         		super.setClickPostX(0);
     		super.setClickPostY(0);
         		updateMaLabels();
			super.postInvalidate();
			super.notifyChartChanged(this);
			postMessage(2, "");  
			touchMode = modeNone;
			return false;
         case MotionEvent.ACTION_POINTER_DOWN:
         	
     		lastSpacing = getSpacing(event);
     		if(lastSpacing>minZoomDistance){
     			touchMode = modeZoom;
     		}

         break;
			case MotionEvent.ACTION_POINTER_UP: 
				touchMode = modeNone;
				return false;
			case MotionEvent.ACTION_MOVE:

				if(touchMode == modeZoom){
					currentSpacing = getSpacing(event);
					if(currentSpacing>minZoomDistance){
						if(Math.abs(currentSpacing-lastSpacing)>minZoomDistance){
							// Spreading the fingers shows 10 fewer candles, never below
							// minVisibleCount. Pinching shows 10 more, never more than the data
							// holds.
							if(currentSpacing > lastSpacing){
								zoomIn(10);
							}else{
								zoomOut(10);
							}
							lastSpacing = currentSpacing;
							super.postInvalidate();
							super.notifyChartChanged(this);
						}
					}
				}else if(touchMode == modeDrag){
					if(hasMoved()){
						removeCallbacks(longPressRunnable);
					}	
					if(longPressActive){
						longPressActive = true;
						downRawX = 0;
						downRawY = 0;
						super.setClickPostX(event.getX());
						super.setClickPostY(event.getY());
						
						String index = super.getTouchedIndex(event.getX());
						updateMaLabelsAt(Integer.parseInt(index));
						super.postInvalidate();
						super.notifyChartChanged(this);
						CandleEntry cl =  (CandleEntry)super.getOHLCData().get(Integer.parseInt(index));
						postMessage(1, String.valueOf(cl.getDate()));
						return true;
					}else{
						// first move of a drag starts from the touch-down position
						if(lastDragX == 0){
							lastDragX = downX;
						}
				        float changeX = event.getX()-lastDragX;
				        // Dragging right shows older candles and dragging left newer ones, 3 at a
				        // time. lastDragX moves only when a step fires, so slow drags add up.
				        if(changeX > 0){  //right
				        	if(changeX>minZoomDistance){
				        		lastDragX = event.getX();
				        		scrollBackward(3);
							}
				        }else if(changeX < 0){
				        	if(changeX*-1>minZoomDistance){
				        		lastDragX = event.getX();
				        		scrollForward(3);
							}
				        }
					}
					
				}
			break;
        }
		return true;
	}

	public void setDisplayAll(boolean displayAll) {
		this.displayAll = displayAll;
	}
	
	public void setMinVisibleCount(int count){
		// Sets the lower bound that refreshData applies to the number of visible candles.
		this.minVisibleCount  = count;
	}
	
	public void setLineData(List lineData) {
		this.lineData = lineData;
	}
	
	public void setMA5Color(int color){
		this.ma5Color = color;
	}
	public void setMA10Color(int color){
		this.ma10Color = color;
	}
	public void setMA20Color(int color){
		this.ma20Color = color;
	}
	public void setMAFontSize(int size){
		this.maFontSize = size;
	}
	
}
