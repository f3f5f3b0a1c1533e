/*
 * Tracks drags on the forward list and, when a release ends a mainly downward pull of over 100
 * pixels while the first row is visible, posts message 0 to the fragment's handler.
 */
package com.m1905.dd.mobile.ui;

import android.view.MotionEvent;
import android.view.View;

class ForwardListTouchListener implements View.OnTouchListener
{
	final ForwardListFragment owner;
	private boolean pulled;

	ForwardListTouchListener(ForwardListFragment forwardListFragment)
	{
		owner = forwardListFragment;
		pulled = false;
	}

	// 覆盖默认的onTouch处理手势
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			pulled = false;
			owner.downX = event.getX();
			owner.downY = event.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			// yDiff is negative for downward motion; e.g. down at y 50 and moved to y 200 with 30
			// sideways gives yDiff -150 and ratio 5, which arms the pull, and each move checks
			// again, so moving back up disarms it.
			float xDiff = owner.downX - event.getX();
			float yDiff = owner.downY - event.getY();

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
			// The first-row check runs on release rather than on move, so the list's position when
			// the finger lifts decides.
			if (pulled && owner.innerListView.getFirstVisiblePosition() == 0)
			{
				owner.getHandler().sendEmptyMessage(0);
			}
			break;

		default:
			break;
		}

		// Returns false, so the ListView and its pull-to-refresh wrapper still handle every event.
		return false;
	}

}
