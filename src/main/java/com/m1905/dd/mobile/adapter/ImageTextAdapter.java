/*
 * Shows a list of Area items as rows built from image_text_item, with each row's title set to the
 * area's name. Rows are recycled through a holder kept in the view tag.
 */
package com.m1905.dd.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.Area;

import java.util.List;

/**
 * 通用ImageTextView类型Adapter
 */
public class ImageTextAdapter extends BaseAdapter {	

	private Context context;

	private List items;
	
	public ImageTextAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		// items must be non-null, because getCount calls size on it directly.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageTextHolder holder;
		if (convertView == null) {			
			convertView = LayoutInflater.from(context).inflate(R.layout.image_text_item, null);
			holder = new ImageTextHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.item_image);
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			convertView.setTag(holder);
		} else {
			// A recycled view already holds its looked-up child views, so findViewById runs only
			// once per inflated row.
			holder = (ImageTextHolder) convertView.getTag();
		}
		
		// Every entry in items must be an Area, or this cast throws.
		final Area area = (Area) getItem(position);							
		holder.title.setText(area.getName());
			
		return convertView;
	}

	private class ImageTextHolder {
		private ImageView image;		
		private TextView title;
	}
	
}
