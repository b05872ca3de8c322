package com.belnonex.xiniu.wedgit;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText that shows a clear icon at its right end while it has focus and text; touching the
 * icon empties the field. The icon is the layout's drawableRight, or the system clear icon.
 */
public class ClearEditText extends EditText {

	private final Drawable clearIcon;

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		Drawable right = getCompoundDrawables()[2];
		clearIcon = right != null ? right : getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		clearIcon.setBounds(0, 0, getLineHeight(), getLineHeight());
		showClearIcon(false);
	}

	private void showClearIcon(boolean visible) {
		Drawable[] drawables = getCompoundDrawables();
		setCompoundDrawables(drawables[0], drawables[1], visible ? clearIcon : null, drawables[3]);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		showClearIcon(focused && length() > 0);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// Also called from the EditText constructor, before clearIcon is set.
		if (clearIcon != null) {
			showClearIcon(hasFocus() && text.length() > 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
			setText("");
		}
		return super.onTouchEvent(event);
	}
}
