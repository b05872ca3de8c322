// Stand-in for the drag-sort list library's DragSortListView: a ListView whose rows are dragged to a new place after a long press.
package com.mobeta.android.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class DragSortListView extends ListView {

	/** Told which row moved where. */
	public interface DropListener {
		void drop(int from, int to);
	}

	private final Runnable startDrag = new Runnable() {
		@Override
		public void run() {
			beginDrag();
		}
	};
	private final int touchSlop;
	private DropListener dropListener;
	private float downY;
	private int dragPosition = INVALID_POSITION;
	private View dragView;

	public DragSortListView(Context context) {
		this(context, null);
	}

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setDropListener(DropListener listener) {
		dropListener = listener;
	}

	/**
	 * Carries the checked state of the row moved from one position to another, shifting the rows
	 * in between by one. Does nothing without a choice mode.
	 */
	public void moveCheckState(int from, int to) {
		if (getChoiceMode() == CHOICE_MODE_NONE || from == to) {
			return;
		}
		boolean moved = isItemChecked(from);
		int step = from < to ? 1 : -1;
		for (int i = from; i != to; i += step) {
			setItemChecked(i, isItemChecked(i + step));
		}
		setItemChecked(to, moved);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return track(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return track(ev) || super.onTouchEvent(ev);
	}

	/**
	 * A press held still for the long-press time picks the row up; it then follows the finger
	 * and is dropped on the row under the finger when lifted. Returns true while dragging.
	 */
	private boolean track(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			removeCallbacks(startDrag);
			downY = ev.getY();
			dragPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (dragPosition != INVALID_POSITION) {
				postDelayed(startDrag, ViewConfiguration.getLongPressTimeout());
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			if (dragView != null) {
				dragView.setTranslationY(ev.getY() - downY);
				return true;
			}
			if (Math.abs(ev.getY() - downY) > touchSlop) {
				removeCallbacks(startDrag);
			}
			return false;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			removeCallbacks(startDrag);
			if (dragView != null) {
				endDrag(ev.getActionMasked() == MotionEvent.ACTION_UP, ev.getY());
				return true;
			}
			return false;
		}
		return dragView != null;
	}

	private void beginDrag() {
		dragView = getChildAt(dragPosition - getFirstVisiblePosition());
		if (dragView == null) {
			return;
		}
		dragView.setAlpha(0.6f);
		// The list's own press / click handling of this touch ends here.
		MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
		super.onTouchEvent(cancel);
		cancel.recycle();
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	private void endDrag(boolean drop, float y) {
		dragView.setTranslationY(0);
		dragView.setAlpha(1f);
		dragView = null;
		if (drop && dropListener != null) {
			int to = positionAt(y);
			if (to != dragPosition) {
				dropListener.drop(dragPosition, to);
			}
		}
	}

	/** The row whose (unmoved) bounds hold y; above the first row gives the first, below the last the last. */
	private int positionAt(float y) {
		int last = getChildCount() - 1;
		for (int i = 0; i < last; i++) {
			if (y < getChildAt(i).getBottom()) {
				return getFirstVisiblePosition() + i;
			}
		}
		return getFirstVisiblePosition() + last;
	}
}
