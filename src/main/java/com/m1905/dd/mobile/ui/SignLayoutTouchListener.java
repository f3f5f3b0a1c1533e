/*
 * Detects a downward drag on the sign list's empty view. The press point is stored in the
 * fragment's touchDownX and touchDownY. On release after such a drag, it sends handler message 0
 * and consumes the event.
 */
package com.m1905.dd.mobile.ui;

import android.view.MotionEvent;
import android.view.View;

class SignLayoutTouchListener implements View.OnTouchListener
{
	private boolean	pulling;
	final SignFragment owner;
	
	SignLayoutTouchListener(SignFragment owner)
	{
      this.owner = owner;
      pulling = false;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event)
	{

		switch (event.getAction ())
		{
			case MotionEvent.ACTION_DOWN :
				pulling = false;
				owner.touchDownX = event.getX ();
				owner.touchDownY = event.getY ();
				break;
			case MotionEvent.ACTION_MOVE :
				float offsetX_move = owner.touchDownX - event.getX ();
				float offsetY_move = owner.touchDownY - event.getY ();
				// offsetY below -100 means the finger moved more than 100 pixels down, and a ratio
				// above 1 means the drag is mostly vertical. Example: press at (200,300), move to
				// (230,450): offsets -30 and -150, ratio 5, so pulling. With no sideways movement
				// the float division gives infinity, which also counts.
				if ( offsetY_move < -100 && Math.abs ( offsetY_move ) / Math.abs ( offsetX_move ) > 1 )
				{
					pulling = true;
				} else
				{
					pulling = false;
				}
				break;
			case MotionEvent.ACTION_UP :
				// 下拉手势结束时通知Handler并消费该事件
				if ( pulling )
				{
					owner.getHandler ().sendEmptyMessage ( 0 );
					// Consuming the release keeps the view's own click handling from running, so
					// the drag does not also trigger the tap reload.
					return true;
				}
				break;
			default :
				break;
		}

		return false;
	}
}
