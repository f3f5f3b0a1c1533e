package com.m1905.dd.mobile.library.timebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

/**
 * A ListView with a floating time bar: as the list scrolls the bar rides down its side like a
 * scroll thumb, and the listener is told where the bar is and which item it stands beside.
 */
public class TimeBarListView extends ListView implements AbsListView.OnScrollListener {

	private RelativeLayout barPanel;
	private BarPositionListener listener;
	private int boundPosition = INVALID_POSITION;

	public TimeBarListView(Context context) {
		this(context, null);
	}

	public TimeBarListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setBarPanel(RelativeLayout barPanel) {
		this.barPanel = barPanel;
	}

	public void setOnBarPositionChangedListener(BarPositionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (barPanel == null || listener == null || getChildCount() == 0) {
			return;
		}
		// The bar's top goes down the free height as the scroll offset goes down its range.
		int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
		int free = getHeight() - barPanel.getHeight();
		int offset = range <= 0 ? 0 : (int) ((long) free * computeVerticalScrollOffset() / range);
		listener.onBarOffsetChanged(barPanel, offset);
		int position = pointToPosition(getWidth() / 2, offset + barPanel.getHeight() / 2);
		if (position != INVALID_POSITION && position != boundPosition) {
			boundPosition = position;
			listener.onBarItemBound(this, position, barPanel);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
