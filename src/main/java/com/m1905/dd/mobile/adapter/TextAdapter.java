/*
 * Shows a list of cinemas as plain text rows, each showing the cinema title or the no_cinema
 * string when the title is empty. Rows are recycled through a holder kept in the view tag.
 */
package com.m1905.dd.mobile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.Cinema;

import java.util.List;

/**
 * 通用TextView类型Adapter
 */
public class TextAdapter extends BaseAdapter {

	private Context context;

	private List items;
	
	public TextAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		// items must be non-null, because size is called on it directly.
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
		TextHolder holder;
		if (convertView == null) {			
			convertView = LayoutInflater.from(context).inflate(R.layout.text_item, null);
			holder = new TextHolder();
			holder.title = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (TextHolder) convertView.getTag();
		}
		
		// Every entry must be a Cinema, or this cast throws.
		final Cinema cinema = (Cinema) getItem(position);					
		// TextUtils.isEmpty treats null the same as an empty string, so both fall back to
		// no_cinema.
		if (!TextUtils.isEmpty(cinema.getCinemaTitle())) {
			holder.title.setText(cinema.getCinemaTitle());
		} else {
			holder.title.setText(R.string.no_cinema);
		}			
			
		return convertView;
	}

	private class TextHolder {
		private TextView title;
	}
	
}
