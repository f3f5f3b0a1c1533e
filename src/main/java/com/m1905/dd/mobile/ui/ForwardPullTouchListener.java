/*
 * Detects a mainly downward drag over the forward list's empty panel and, on release, posts
 * message 0 to the fragment's handler.
 */
package com.m1905.dd.mobile.ui;

import android.view.MotionEvent;
import android.view.View;

class ForwardPullTouchListener implements View.OnTouchListener
{
	final ForwardListFragment owner;
	private boolean pulled;

	ForwardPullTouchListener(ForwardListFragment forwardListFragment)
	{
		owner = forwardListFragment;
		pulled = false;
	}

	// 覆盖默认的onTouch处理手势
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		boolean result = false;
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			pulled = false;
			owner.downX = event.getX();
			owner.downY = event.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			float xDiff = owner.downX - event.getX();
			float yDiff = owner.downY - event.getY();

			// Arms when the finger is more than 100 pixels below its start and the vertical travel
			// exceeds the horizontal; a purely vertical drag divides by zero and gives infinity,
			// which passes.
			if (yDiff < -100 && Math.abs(yDiff) / Math.abs(xDiff) > 1)
			{
				pulled = true;
			}
			else
			{
				pulled = false;
			}
			break;

		case MotionEvent.ACTION_UP:
			if (pulled)
			{
				owner.getHandler().sendEmptyMessage(0);
				// Consuming only the release after a pull keeps the panel's click listener from
				// also calling refresh.
				result = true;
			}
			break;

		default:
			break;
		}

		return result;
	}

}
