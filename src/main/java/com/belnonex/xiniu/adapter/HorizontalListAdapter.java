/*
 * Fills horizontal list cells with an image, a name and a short line of text taken from
 * ContactPerson items. The image is loaded asynchronously through Universal Image Loader.
 */
package com.belnonex.xiniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.ContactPerson;

import java.util.List;

public class HorizontalListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Elements must be ContactPerson instances, or getView's cast throws ClassCastException.
	 */
	private List items;

	public HorizontalListAdapter(Context context, List items) {
		super();
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.horizontal_list_item, null);
		}
		ContactPerson item = (ContactPerson) items.get(position);
		ImageView img_horlist = (ImageView)convertView.findViewById(R.id.img_horlist_item);
		TextView tv_name = (TextView) convertView.findViewById(R.id.name_horlist_item);
		TextView tv_intro = (TextView) convertView.findViewById(R.id.intro_horlist_item);
		
		// The email field is used as the image URI. ImageLoader must have been initialised before
		// this runs, and it handles recycled ImageViews by loading for the view's latest request.
		ImageLoader.getInstance().displayImage(item.email, img_horlist);
		tv_name.setText(item.name);
		// The phone field fills the intro text view.
		tv_intro.setText(item.phone);
		return convertView;
	}

}
