/*
 * Turns a tap on the area list into one name built from the activity's city and the tapped
 * district, then passes that name to switchArea.
 */
package com.m1905.dd.mobile.act;

import android.view.View;
import android.widget.AdapterView;

import com.m1905.dd.mobile.model.Area;

class AreaItemClickListener implements AdapterView.OnItemClickListener {

	final AreaAct activity;
	
	AreaItemClickListener(AreaAct activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id) {
		StringBuffer fullName = new StringBuffer("");
		if(activity.city != null) {
			fullName.append(activity.city.getName()).append(" ");
		}
		Area district = (Area)activity.adapter.getItem(position);
		if(district != null) {
			// The district is dropped when it equals the trimmed city name, so city "A" with
			// district "A" gives "A", while district "B" gives "A B".
			fullName.append(fullName.toString().trim().equals(district.getName()) ? "" : district.getName());
		}
		activity.switchArea(fullName.toString().trim());
	}
}
