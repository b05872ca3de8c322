package com.belnonex.xiniu.wedgit.chooser;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A panel placed in a layout, with one or two wheel lists: the items and, beside them, the
 * sub-items of the chosen item (e.g. provinces, then the cities of the chosen province). The row
 * in the middle band, between the two lines, is the choice. It goes to the ChooserCallback when a
 * list stops scrolling and when the panel opens. With items clickable, a tap on a row chooses it
 * too, and also closes the panel with auto dismiss. The panel starts hidden; togglePanel shows and
 * hides it, with any views placed inside it in the layout (such as submit and cancel buttons).
 */
public class PickerUI extends LinearLayout {

	static final int VISIBLE_ROWS = 5;

	final int rowHeight;
	private final FrameLayout wheels;
	private final ListView itemList;
	private final ListView subList;
	private final View topLine;
	private final View bottomLine;
	private List items = new ArrayList();
	private List subItems;
	private int position = -1;
	int chosen;
	int subChosen = -1;
	int colorTextCenter = Color.BLACK;
	int colorTextNoCenter = Color.GRAY;
	boolean itemsClickables = true;
	boolean autoDismiss;
	private ChooserCallback callback;

	public PickerUI(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		rowHeight = (int) (40 * getResources().getDisplayMetrics().density);
		wheels = new FrameLayout(context);
		LinearLayout lists = new LinearLayout(context);
		itemList = createWheel(context, 0);
		subList = createWheel(context, 1);
		lists.addView(itemList, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		lists.addView(subList, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		wheels.addView(lists);
		topLine = createLine(context, 2);
		bottomLine = createLine(context, 3);
		addView(wheels, new LayoutParams(LayoutParams.MATCH_PARENT, rowHeight * VISIBLE_ROWS));
		setVisibility(GONE);
	}

	private ListView createWheel(Context context, int which) {
		ListView list = new ListView(context);
		list.setDivider(null);
		list.setVerticalScrollBarEnabled(false);
		list.setSelector(android.R.color.transparent);
		PickerWheelListener listener = new PickerWheelListener(this, which);
		list.setOnScrollListener(listener);
		list.setOnItemClickListener(listener);
		return list;
	}

	private View createLine(Context context, int rowsAbove) {
		View line = new View(context);
		line.setBackgroundColor(Color.LTGRAY);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2);
		params.topMargin = rowHeight * rowsAbove;
		wheels.addView(line, params);
		return line;
	}

	public void setItems(Context context, List items) {
		this.items = items;
		this.subItems = null;
	}

	/**
	 * For each item, the List of its sub-items.
	 */
	public void setSubItems(Context context, List subItems) {
		this.subItems = subItems;
	}

	public void setSettings(PickerSettings settings) {
		items = settings.items;
		subItems = settings.subItems;
		position = settings.position;
		itemsClickables = settings.itemsClickables;
		autoDismiss = settings.autoDismiss;
	}

	public void setColorTextCenter(int colorRes) {
		colorTextCenter = getResources().getColor(colorRes);
	}

	public void setColorTextNoCenter(int colorRes) {
		colorTextNoCenter = getResources().getColor(colorRes);
	}

	public void setBackgroundColorPanel(int colorRes) {
		wheels.setBackgroundColor(getResources().getColor(colorRes));
	}

	public void setLinesColor(int color) {
		topLine.setBackgroundColor(color);
		bottomLine.setBackgroundColor(color);
	}

	public void setItemsClickables(boolean itemsClickables) {
		this.itemsClickables = itemsClickables;
	}

	public void setAutoDismiss(boolean autoDismiss) {
		this.autoDismiss = autoDismiss;
	}

	public void setOnClickItemPickerUIListener(ChooserCallback callback) {
		this.callback = callback;
	}

	/**
	 * Opens the panel at the settings' position (the first item for -1), or closes it.
	 */
	public void togglePanel() {
		if (getVisibility() == VISIBLE) {
			setVisibility(GONE);
			return;
		}
		setVisibility(VISIBLE);
		itemList.setAdapter(new PickerWheelAdapter(this, 0, items));
		subList.setVisibility(subItems == null ? GONE : VISIBLE);
		choose(0, position < 0 ? 0 : position);
	}

	/**
	 * togglePanel with the given item chosen when it opens.
	 */
	public void togglePanel(int position) {
		this.position = position;
		togglePanel();
	}

	/**
	 * Makes the row at index of list which (0 items, 1 sub-items) the choice, brings it to the
	 * middle band, and tells the callback.
	 */
	final void choose(int which, int index) {
		List values = which == 0 ? items : (List) subItems.get(chosen);
		if (values.isEmpty()) {
			return;
		}
		index = Math.max(0, Math.min(index, values.size() - 1));
		ListView list = which == 0 ? itemList : subList;
		if (which == 0) {
			chosen = index;
		} else {
			subChosen = index;
		}
		// The redraw comes first: a data change after setSelection would keep the old scroll.
		// Row index is in the middle band when the list row index (two blank rows above it) is at
		// the top.
		((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
		list.setSelection(index);
		String selection = String.valueOf(items.get(chosen));
		if (subItems != null) {
			List subValues = (List) subItems.get(chosen);
			if (which == 0) {
				subChosen = subValues.isEmpty() ? -1 : 0;
				subList.setAdapter(new PickerWheelAdapter(this, 1, subValues));
				subList.setSelection(0);
			}
			if (subChosen >= 0) {
				selection += " " + subValues.get(subChosen);
			}
		}
		if (callback != null) {
			callback.onItemSelected(which, chosen, subItems == null ? -1 : subChosen, selection);
		}
	}
}
