/*
 * Detects a downward swipe on PrizeFragment's list. ACTION_DOWN stores the start point in the
 * fragment's downX/downY. Each ACTION_MOVE re-decides pulling. ACTION_UP posts message 0 to the
 * fragment's handler when pulling is set and the list shows its first row.
 */
package com.m1905.dd.mobile.ui;

import android.view.MotionEvent;
import android.view.View;

class PrizePullUpTouchListener implements View.OnTouchListener {
	private boolean pulling;
	final PrizeFragment fragment;

	PrizePullUpTouchListener(PrizeFragment prizeFragment) {
		fragment = prizeFragment;
		pulling = false;
	}

	public boolean onTouch(View v, MotionEvent event) {
		boolean consume = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pulling = false;
			fragment.downX = event.getX();
			fragment.downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (pulling && fragment.listView.getFirstVisiblePosition() == 0) {
				fragment.getHandler().sendEmptyMessage(0);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaX = fragment.downX - event.getX();
			float deltaY = fragment.downY - event.getY();
			// Example: start y = 200 and now y = 350 with x moved 20 gives deltaY = -150 and a
			// ratio of 7.5, so pulling is set. A finger back above 100 px clears it.
			if (deltaY < -100 && Math.abs(deltaY) / Math.abs(deltaX) > 1) {
				pulling = true;
			} else
				pulling = false;
			break;
		}
		// Returns false in every case, so the list keeps scrolling normally.
		return consume;
	}
}
