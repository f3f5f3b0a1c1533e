/*
 * Detects a downward swipe on RuleFragment's scroll view. ACTION_DOWN stores the start point in
 * the fragment. ACTION_MOVE sets pulling only while the view is scrolled to its top. ACTION_UP
 * posts message 0 to the fragment's handler if pulling is set.
 */
package com.m1905.dd.mobile.ui;

import android.view.MotionEvent;
import android.view.View;

class RuleTouchListener implements View.OnTouchListener {

	private boolean pulling;
	final RuleFragment fragment;

	RuleTouchListener(RuleFragment ruleFragment) {

		fragment = ruleFragment;
		pulling = false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		boolean consume = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pulling = false;
			fragment.downX = event.getX();
			fragment.downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (pulling) {
				fragment.getHandler().sendEmptyMessage(0);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaX = fragment.downX - event.getX();
			float deltaY = fragment.downY - event.getY();
			// Example: scrollY = 0 with start y = 200, now y = 350 and x moved 20 gives deltaY =
			// -150 and a ratio of 7.5, so pulling is set. Any scroll offset above 0 clears it.
			if (v.getScrollY() <= 0 && deltaY < -100
					&& Math.abs(deltaY) / Math.abs(deltaX) > 1) {
				pulling = true;
			} else
				pulling = false;
			break;
		}
		// Returns false in every case, so the scroll view keeps scrolling.
		return consume;
	}

}
