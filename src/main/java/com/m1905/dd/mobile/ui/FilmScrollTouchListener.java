/*
 * Watches touches on the film's scroll view and posts message 0 to the fragment's handler when a
 * release ends a downward pull made while the view sits at its top.
 */
package com.m1905.dd.mobile.ui;

import android.view.MotionEvent;
import android.view.View;

class FilmScrollTouchListener implements View.OnTouchListener
{
	final FilmDetailFragment owner;
	private boolean pulled;

	FilmScrollTouchListener(FilmDetailFragment filmDetailFragment)
	{
		owner = filmDetailFragment;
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
			// Only a view at scroll offset zero or above can arm the pull; while the content is
			// scrolled down, each move disarms it, so dragging inside scrolled content does not
			// post the message.
			if (v.getScrollY() <= 0)
			{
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
			}
			break;

		default:
			break;
		}

		// Always returns false, so the ScrollView still receives every event and scrolls normally.
		return false;
	}

}
