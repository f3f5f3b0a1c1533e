/*
 * Detects a downward swipe on WeiboListFragment's list. ACTION_DOWN stores the start point in
 * downX/downY. ACTION_MOVE sets pulling for more than 100 px down with more vertical than
 * horizontal travel. ACTION_UP posts message 0 when pulling is set and the first row is visible.
 */
package com.m1905.dd.mobile.ui;

import android.view.MotionEvent;
import android.view.View;

class PullUpTouchListener implements View.OnTouchListener {
	private boolean pulling;
	final WeiboListFragment fragment;

	PullUpTouchListener(WeiboListFragment weiboListFragment) {
		fragment = weiboListFragment;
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
			// Example: start y = 200, now y = 350, x moved 20 gives deltaY = -150 and a ratio of
			// 7.5, so pulling is set.
			if (deltaY < -100 && Math.abs(deltaY) / Math.abs(deltaX) > 1) {
				pulling = true;
			} else
				pulling = false;
			break;
		}
		// Returns false in every case, so the list still scrolls.
		return consume;
	}
}
