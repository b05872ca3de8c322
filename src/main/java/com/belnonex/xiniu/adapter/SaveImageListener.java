/*
 * On long-press, saves a talk's QR image to the device gallery, using the talk's name plus a
 * suffix as title and description, then shows a toast.
 */
package com.belnonex.xiniu.adapter;

import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.belnonex.xiniu.model.RoadshowItem;
import com.belnonex.xiniu.util.Util;

class SaveImageListener implements View.OnLongClickListener {

	final TalkAdapter adapter;

	SaveImageListener(TalkAdapter talkAdapter) {
		adapter = talkAdapter;
	}

	@Override
	public boolean onLongClick(View view) {
		RoadshowItem rs = (RoadshowItem) view.getTag();
		// getDrawingCache yields the bitmap because TalkAdapter enables the cache on this view
		// before binding it.
		ImageView v = (ImageView) view;
		MediaStore.Images.Media.insertImage(
				adapter.context.getContentResolver(), v.getDrawingCache(), rs.name
						+ "_访谈", rs.name + "_访谈");
		Util.showToast(adapter.context, "保存图片成功,请从微信中打开");
		return false;
	}
}
