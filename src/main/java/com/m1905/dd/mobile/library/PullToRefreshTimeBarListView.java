package com.m1905.dd.mobile.library;

import android.content.Context;
import android.util.AttributeSet;

import com.m1905.dd.mobile.library.timebar.TimeBarListView;

/**
 * A TimeBarListView that refreshes when pulled down and loads more when pulled up.
 */
public class PullToRefreshTimeBarListView extends PullToRefreshBase<TimeBarListView> {

	public PullToRefreshTimeBarListView(Context context) {
		super(context);
	}

	public PullToRefreshTimeBarListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected TimeBarListView createRefreshableView(Context context, AttributeSet attrs) {
		return new TimeBarListView(context, attrs);
	}
}
