/*
 * Draws price lines on the GridChart frame, each point placed at the centre of its slot by
 * slotCenter and scaled by valueToY between minValue and maxValue. onDraw sizes the grid from the
 * title lists so lines meet titles. It draws the left, bottom and optional right percentage
 * titles, then fills and strokes each visible line, and draws the crosshair last. onTouchEvent
 * runs only in layout style 3 with slots set. It writes the snapped crosshair into clickPostX and
 * clickPostY, reports the slot through the handler, and redraws. The value range is never worked
 * out from the data, so callers must set it.
 */
package com.belnonex.charts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.belnonex.charts.model.LineData;

import java.util.List;

/**
 * Price lines over maxPointNum x slots between minValue and maxValue. Values <= 0 are gaps and are
 * not joined. A line with a fill colour gets the area under it filled with that colour.
 * In the big layout (style 3) a touch sends the touch handler what 1 with the touched slot index
 * as a String and shows the crosshair; releasing sends what 2 "".
 */
public class MAChart extends GridChart {
	/**
	 * May be null, in which case touches still move the crosshair but no messages are sent.
	 */
	private Handler touchHandler;
	/** 3 minute chart: X titles under the longitudes; 2 five-day chart: titles after the first centred in each day. */
	private int chartMode;
	private List<String> axisYTitles;
	private List<String> axisXTitles;
	private List<String> rightTitle;
	private float maxValue;
	private float minValue;
	/**
	 * Number of x slots; values past this count are ignored and slot width is plotWidth /
	 * maxPointNum.
	 */
	private int maxPointNum;
	private List<LineData> lineData;

	public MAChart(Context context) {
		super(context);
	}

	public MAChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MAChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTouchHandler(Handler touchHandler) {
		this.touchHandler = touchHandler;
	}

	public void setChartMode(int chartMode) {
		this.chartMode = chartMode;
	}

	public void setAxisYTitles(List<String> axisYTitles) {
		this.axisYTitles = axisYTitles;
	}

	public void setAxisXTitles(List<String> axisXTitles) {
		this.axisXTitles = axisXTitles;
	}

	/** Only the first (lowest) and last (highest) are read; the right side shows each latitude's change from their middle in %. */
	public void setRightTitle(List<String> rightTitle) {
		this.rightTitle = rightTitle;
	}

	public void setMaxValue(float maxValue) {
		this.maxValue = maxValue;
	}

	public void setMinValue(float minValue) {
		this.minValue = minValue;
	}

	public void setMaxPointNum(int maxPointNum) {
		this.maxPointNum = maxPointNum;
	}

	public void setLineData(List<LineData> lineData) {
		this.lineData = lineData;
		// Of the setters, only this one requests a redraw; other changes show on the next draw.
		postInvalidate();
	}

	private float slotWidth() {
		return plotWidth() / maxPointNum;
	}

	private float slotCenter(int index) {
		// With a 240 px plot and 240 slots, index 0 is centred at axisMarginLeft + 0.5.
		return axisMarginLeft + (index + 0.5f) * slotWidth();
	}

	private void send(int what, Object obj) {
		if (touchHandler != null) {
			Message msg = new Message();
			msg.what = what;
			msg.obj = obj;
			touchHandler.sendMessage(msg);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (layoutStyle != 3 || maxPointNum <= 0) {
			return super.onTouchEvent(event);
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// With margin 40 and 2 px slots, x 45 gives slot 2. A touch left of the margin
			// truncates toward 0, and one past the end clamps to maxPointNum - 1.
			int index = (int) ((event.getX() - axisMarginLeft) / slotWidth());
			index = Math.max(0, Math.min(index, maxPointNum - 1));
			// Only x is snapped to the slot centre; y follows the finger.
			clickPostX = slotCenter(index);
			clickPostY = event.getY();
			send(1, String.valueOf(index));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			clickPostX = 0;
			clickPostY = 0;
			send(2, "");
			break;
		}
		// Returning true consumes ACTION_DOWN, so the move and up events of the same gesture keep
		// coming here.
		invalidate();
		return true;
	}

	@Override
	protected void onDraw(Canvas c) {
		super.onDraw(c);
		// Five Y titles make 4 parts, so each title sits on a grid line. With fewer than two
		// titles the configured counts are used.
		int lat = axisYTitles != null && axisYTitles.size() > 1 ? axisYTitles.size() - 1 : latitudeNum;
		int lon = axisXTitles != null && axisXTitles.size() > 1 ? axisXTitles.size() - 1 : longitudeNum;
		drawGrid(c, lat, lon);
		drawYTitles(c, axisYTitles);
		if (chartMode == 2 && axisXTitles != null && displayAxisXTitle) {
			for (int i = 1; i < axisXTitles.size(); i++) {
				// Six titles make 5 parts; across a 500 px plot titles 1 to 5 centre at 50, 150,
				// 250, 350 and 450, and title 0 is not drawn.
				float x = axisMarginLeft + plotWidth() * (i - 0.5f) / (axisXTitles.size() - 1);
				text(c, axisXTitles.get(i), x, plotBottom() + longitudeFontSize, longitudeFontSize, longitudeFontColor, Paint.Align.CENTER);
			}
		} else {
			drawXTitles(c, axisXTitles);
		}
		if (rightTitle != null && rightTitle.size() > 1 && displayAxisYTitle) {
			// Every title list is parsed as floats, so a non-numeric end value throws
			// NumberFormatException.
			float low = Float.parseFloat(rightTitle.get(0));
			float high = Float.parseFloat(rightTitle.get(rightTitle.size() - 1));
			float mid = (low + high) / 2;
			float x = axisMarginRight < latitudeFontSize ? plotRight() - 2 : plotRight() + 2;
			Paint.Align a = axisMarginRight < latitudeFontSize ? Paint.Align.RIGHT : Paint.Align.LEFT;
			for (int i = 0; i < rightTitle.size(); i++) {
				float v = low + (high - low) * i / (rightTitle.size() - 1);
				float y = valueToY(v, low, high);
				y = i == 0 ? y - 2 : i == rightTitle.size() - 1 ? y + latitudeFontSize : y + latitudeFontSize / 3f;
				// With low 9 and high 11 over five titles the values are 9, 9.5, 10, 10.5 and 11,
				// shown as -10.00%, -5.00%, 0.00%, 5.00% and 10.00% from the middle value 10.
				text(c, String.format("%.2f%%", (v - mid) / mid * 100), x, y, latitudeFontSize, latitudeFontColor, a);
			}
		}
		if (lineData == null || maxPointNum <= 0 || maxValue <= minValue) return;
		for (LineData line : lineData) {
			List values = line.getValues();
			if (!line.isVisible() || values == null) continue;
			Path path = new Path();
			Path area = new Path();
			boolean open = false;
			float lastX = 0;
			for (int i = 0; i < values.size() && i < maxPointNum; i++) {
				// The raw list must hold Float objects; other element types throw
				// ClassCastException.
				float v = (Float) values.get(i);
				if (v <= 0) {
					// A gap drops the fill outline down to the baseline at the last x, and the
					// next valid value starts a new subpath.
					if (open) area.lineTo(lastX, plotBottom());
					open = false;
					continue;
				}
				float x = slotCenter(i), y = valueToY(v, minValue, maxValue);
				if (open) {
					path.lineTo(x, y);
					area.lineTo(x, y);
				} else {
					path.moveTo(x, y);
					// Each run of the fill starts on the baseline, so the filled shape is bounded
					// by the line above and the plot bottom below.
					area.moveTo(x, plotBottom());
					area.lineTo(x, y);
				}
				open = true;
				lastX = x;
			}
			if (open) area.lineTo(lastX, plotBottom());
			if (line.getFillColor() != 0) {
				// Drawn with a fill-style paint before the stroke, so the line stays on top of its
				// own shading.
				c.drawPath(area, paint(line.getFillColor(), 0));
			}
			Paint p = paint(line.getColor(), lineWidth);
			p.setStyle(Paint.Style.STROKE);
			c.drawPath(path, p);
		}
		// Drawn last so it lies over the lines. With clickPostX and clickPostY both 0 nothing is
		// drawn.
		drawCross(c, clickPostX);
	}
}
