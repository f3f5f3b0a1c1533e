/*
 * Detects a mainly downward drag on the film's empty panel; on release it posts message 0 to the
 * fragment's handler and consumes the UP event.
 */
package com.m1905.dd.mobile.ui;

import android.view.MotionEvent;
import android.view.View;

class FilmPullTouchListener implements View.OnTouchListener {
	final FilmDetailFragment owner;
	private boolean pulled;

	FilmPullTouchListener(FilmDetailFragment filmDetailFragment) {
		owner = filmDetailFragment;
		pulled = false;
	}

	// 覆盖默认的onTouch处理手势
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean result = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pulled = false;
			owner.downX = event.getX();
			owner.downY = event.getY();
			break;

		case MotionEvent.ACTION_MOVE: {
			float xDiff = owner.downX - event.getX();
			float yDiff = owner.downY - event.getY();
			// yDiff is start minus current, so a downward finger gives a negative value; the drag
			// counts when it is over 100 pixels down and steeper than sideways, e.g. 150 down and
			// 40 across gives 3.75 > 1, and with xDiff 0 the ratio is infinity, which passes.
			if (yDiff < -100 && Math.abs(yDiff) / Math.abs(xDiff) > 1) {
				pulled = true;
			} else {
				pulled = false;
			}
			break;
		}

		case MotionEvent.ACTION_UP:
			if (pulled) {
				owner.getHandler().sendEmptyMessage(0);
				// Returning true only here leaves DOWN and MOVE to the panel, so a plain tap still
				// reaches its click listener while a pull-release does not also fire it.
				result = true;
			}
			break;

		default:
			break;
		}

		return result;
	}

}
