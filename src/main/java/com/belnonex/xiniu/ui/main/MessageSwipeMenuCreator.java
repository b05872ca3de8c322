/*
 * Builds the swipe menu for message rows. Only rows whose view type is 1 get a menu, and it holds
 * a single red delete item with the delete icon. That item sits at index 0, which is the index
 * MessageMenuItemListener treats as delete.
 */
package com.belnonex.xiniu.ui.main;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.swipemenulistview.SwipeMenu;
import com.belnonex.xiniu.swipemenulistview.SwipeMenuCreator;
import com.belnonex.xiniu.swipemenulistview.SwipeMenuItem;
import com.belnonex.xiniu.util.DensityUtil;

class MessageSwipeMenuCreator implements SwipeMenuCreator {

	final MessageActivity messageActivity;

	MessageSwipeMenuCreator(MessageActivity messageActivity) {
		this.messageActivity=messageActivity;
	}

	@Override
	public void create(SwipeMenu menu) {

		if (menu.getViewType() == 1) {
			SwipeMenuItem deleteItem = new SwipeMenuItem(messageActivity.getApplicationContext());
			deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
					0x25)));
			// The width is given as 90 dp and converted to pixels, so the button keeps its
			// physical size across screen densities.
			deleteItem.setWidth(DensityUtil.dpToPx(messageActivity, 90.0F));
			deleteItem.setIcon(R.drawable.ic_delete);
			menu.addMenuItem(deleteItem);
		}
	}

}
