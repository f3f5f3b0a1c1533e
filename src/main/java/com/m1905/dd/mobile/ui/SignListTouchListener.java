/*
 * Watches drags on the sign list. It sends handler message 0 when a mostly vertical downward drag
 * of more than 100 pixels ends while the first row is visible. It always returns false, so the
 * list handles every event itself.
 */
package com.m1905.dd.mobile.ui;

import android.view.MotionEvent;
import android.view.View;

class SignListTouchListener implements View.OnTouchListener
{
	private boolean	pulling;
	final SignFragment owner;
	
	SignListTouchListener(SignFragment owner)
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
				// Reset on each press so a previous gesture's state cannot carry over.
				pulling = false;
				owner.touchDownX = event.getX ();
				owner.touchDownY = event.getY ();
				break;
			case MotionEvent.ACTION_MOVE :

				float offsetX_move = owner.touchDownX - event.getX ();
				float offsetY_move = owner.touchDownY - event.getY ();

				// Only the last ACTION_MOVE decides. Example: press at y 300, then the last move
				// is at y 350, giving offsetY -50, which is not below -100, so pulling ends false.
				if ( offsetY_move < -100 && Math.abs ( offsetY_move ) / Math.abs ( offsetX_move ) > 1 )
				{
					pulling = true;
				} else
				{
					pulling = false;
				}
				break;
			case MotionEvent.ACTION_UP :
				// 列表在顶部时下拉手势结束,通知Handler
				if ( pulling && owner.listView.getFirstVisiblePosition () == 0 )
				{
					owner.getHandler ().sendEmptyMessage ( 0 );
				}
				break;
			default :
				break;
		}

		return false;
	}
}
