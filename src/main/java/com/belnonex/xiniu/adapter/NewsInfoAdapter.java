/*
 * Renders news content blocks, each a map with a "type" and a "data" string. A "text" block shows
 * its data indented and hides the image. Any other type parses data as JSON and loads the image at
 * original.url into the row's image view.
 */
package com.belnonex.xiniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnonex.xiniu.R;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsInfoAdapter extends BaseAdapter {

	private Context context;
	private List items;

	public NewsInfoAdapter(Context context, List items) {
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

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_newsinfo, null);
		}
		
		Map<String, Object> map = (Map<String, Object>) items.get(position);
		
		TextView contentView = (TextView) convertView.findViewById(R.id.item_newscontent);
		ImageView iconView = (ImageView) convertView.findViewById(R.id.item_newsicon);
		
		if(((String)map.get("type")).equals("text")){
			// The leading spaces indent the paragraph. Clearing the drawable keeps a recycled
			// image row from showing its old picture.
			contentView.setText("               "+((String)map.get("data")));
			iconView.setImageDrawable(null);
			iconView.setVisibility(View.GONE);
		}else{
			contentView.setText("");
			JSONObject obj;
			try {
				obj = new JSONObject(((String)map.get("data")).toString());
				String imgurl = obj.getJSONObject("original").getString("url");
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imgurl, iconView);
				iconView.setVisibility(View.VISIBLE);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
		return convertView;
	}
}
