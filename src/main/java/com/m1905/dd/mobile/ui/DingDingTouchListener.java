/*
 * Watches drags on the weibo comment list. Lifting after a downward drag posts message 0 only when
 * position 0 is the first visible row.
 */
package com.m1905.dd.mobile.ui;

import android.view.MotionEvent;
import android.view.View;

class DingDingTouchListener implements View.OnTouchListener
{
	final DingDingDetailFragment fragment;
	private boolean loadMore;

	DingDingTouchListener(DingDingDetailFragment fragment2)
	{
		fragment = fragment2;
		loadMore = false;
	}

	public boolean onTouch(View view, MotionEvent event)
	{
		switch (event.getAction())
		{
		case 0:
			loadMore = false;
			fragment.downX = event.getX();
			fragment.downY = event.getY();
			break;

		// A purely vertical drag has x = 0. The float division then gives Infinity, which still
		// passes the ratio test.
		case 2:
			float x = fragment.downX - event.getX();
			float y = fragment.downY - event.getY();

			// a mostly vertical downward drag of more than 100 pixels
			if (y < -100 && Math.abs(y) / Math.abs(x) > 1)
				loadMore = true;
			else
				loadMore = false;
			break;
		case 1:
			if ((!loadMore) || (fragment.listView.getFirstVisiblePosition() != 0))
				break;
			fragment.getHandler().sendEmptyMessage(0);
			break;
		default:
			break;
		}
		return false;

	}
}
