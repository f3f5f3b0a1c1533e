package com.m1905.dd.mobile.library.timebar;

import android.view.View;

/**
 * Hears where the time bar of a TimeBarListView goes and which item it stands beside.
 */
public interface BarPositionListener {

	/** The bar has moved to the given offset from the list's top. */
	void onBarOffsetChanged(View bar, int offset);

	/** The bar now stands beside the item at this position (header views count). */
	void onBarItemBound(TimeBarListView listView, int position, View bar);
}
