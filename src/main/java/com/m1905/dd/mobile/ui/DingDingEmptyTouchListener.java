/*
 * Applies the same drag rule to DingDingDetailFragment's empty layout. ACTION_UP after a drag
 * posts message 0 and returns true, so the click does not also reload.
 */
package com.m1905.dd.mobile.ui;

import android.view.MotionEvent;
import android.view.View;

class DingDingEmptyTouchListener implements View.OnTouchListener
{
	final DingDingDetailFragment fragment;
	private boolean loadMore;

	DingDingEmptyTouchListener(DingDingDetailFragment fragment2)
	{
		fragment = fragment2;
		loadMore = false;
	}

	public boolean onTouch(View view, MotionEvent event)
	{
		boolean flag = true;
		switch (event.getAction())
		{
		default:
			break;
		case 0:
			loadMore = false;
			fragment.downX = event.getX();
			fragment.downY = event.getY();
			break;

		case 1:
			if (loadMore)
			{
				fragment.getHandler().sendEmptyMessage(0);
				return flag;
			}
			break;

		// A touch that goes down at (50, 200) and is now at (80, 350) gives x = -30 and y = -150.
		// The ratio is 5, so the flag is set.
		case 2:
			float x = fragment.downX - event.getX();
			float y = fragment.downY - event.getY();

			// a mostly vertical downward drag of more than 100 pixels
			if (y < -100 && Math.abs(y) / Math.abs(x) > 1)
				loadMore = true;
			else
				loadMore = false;
		}
		return false;
	}
}
