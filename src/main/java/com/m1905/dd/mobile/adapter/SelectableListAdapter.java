/*
 * Shows cinemas as rows in which at most one can be selected. Tapping a row selects it, and
 * tapping the selected row again clears the selection. The selected row gets the selectable_item
 * background and every other row gets haibao_title_bg. Each change goes through setSelectedItem,
 * which redraws the list.
 */
package com.m1905.dd.mobile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.Cinema;

import java.util.List;

/**
 * 选择影院列表Adapter
 */
public class SelectableListAdapter extends BaseAdapter {

	private Context context;

	private List items;
	
	/**
	 * Null means no cinema is selected.
	 */
	private Cinema selectedItem;
	
	public SelectableListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}
	
	public Cinema getSelectedItem() {
		return selectedItem;
	}
	
	public Cinema getItemAt(int position) {
		return (Cinema)items.get(position);
	}
	
	/**
	 * Calls notifyDataSetChanged so every visible row recomputes its background.
	 */
	public void setSelectedItem(Cinema item) {
		this.selectedItem = item;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Position of the last tapped row, stored by the click listener.
	 */
	int selectedPosition;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectableHolder holder;
		if (convertView == null) {			
			convertView = LayoutInflater.from(context).inflate(R.layout.selectable_item, null);
			holder = new SelectableHolder();
			holder.title = (TextView) convertView.findViewById(R.id.text);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.selectable);
			convertView.setTag(holder);
		} else {
			holder = (SelectableHolder) convertView.getTag();
		}
		
		final Cinema cinema = getItemAt(position);		
		// The container carries its position so the shared click logic can find which cinema was
		// tapped.
		holder.container.setTag(Integer.valueOf(position));
		if (!TextUtils.isEmpty(cinema.getCinemaTitle())) {
			holder.title.setText(cinema.getCinemaTitle());
		} else {
			// Cinemas with a null or empty title show the no_cinema string instead.
			holder.title.setText(R.string.no_cinema);
		}			
		holder.container.setOnClickListener(new SelectableClickListener());
		
		// Matches by getCinemaId, not by object, so a different Cinema instance with the selected
		// id is also drawn as selected.
		if (getSelectedItem() != null && getSelectedItem().getCinemaId() == cinema.getCinemaId()) {					
			holder. container.setBackgroundResource(R.drawable.selectable_item);
		} else {
			holder.container.setBackgroundResource(R.color.haibao_title_bg);
		}
		
		return convertView;
	}

	
	private class SelectableClickListener implements View.OnClickListener {		
		@Override
		public void onClick(View v) {			
			selectedPosition = (Integer) v.getTag();			
			Cinema cinema = getItemAt(selectedPosition);
			// For example, with cinema 7 selected, tapping 7 clears the selection, while tapping 9
			// selects 9 instead.
			if (getSelectedItem() != null && cinema.getCinemaId() == getSelectedItem().getCinemaId()) {
				setSelectedItem(null);
			} else {
				setSelectedItem(cinema);
			}
		}		
	}
	
	private class SelectableHolder {
		private TextView title;
		private RelativeLayout container;
	}
	
}
