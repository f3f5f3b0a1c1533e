/*
 * Tracks a downward swipe on PrizeFragment's empty view. The rule is the same as on the list: more
 * than 100 px down and more vertical than horizontal. ACTION_UP after such a swipe posts message 0
 * to the fragment's handler.
 */
package com.m1905.dd.mobile.ui;

import android.view.MotionEvent;
import android.view.View;

class PrizeRetryTouchListener implements View.OnTouchListener {

	private boolean pulling;
	final PrizeFragment fragment;

	PrizeRetryTouchListener(PrizeFragment prizeFragment) {

		fragment = prizeFragment;
		pulling = false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		boolean consume = true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pulling = false;
			fragment.downX = event.getX();
			fragment.downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (pulling) {
				fragment.getHandler().sendEmptyMessage(0);
				// Returning true here consumes the lifting touch, so the swipe does not also fire
				// the retry click.
				return consume;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaX = fragment.downX - event.getX();
			float deltaY = fragment.downY - event.getY();
			if (deltaY < -100 && Math.abs(deltaY) / Math.abs(deltaX) > 1) {
				pulling = true;
			} else
				pulling = false;
			break;
		}
		// Every other event returns false, so a plain tap still reaches PrizeRetryClickListener.
		return false;
	}

}
