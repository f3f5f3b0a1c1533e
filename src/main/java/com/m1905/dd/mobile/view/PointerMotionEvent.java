/*
 * Motion-event wrapper whose indexed coordinates read the given pointer straight from the wrapped
 * event.
 */
package com.m1905.dd.mobile.view;

import android.view.MotionEvent;

public class PointerMotionEvent extends BaseMotionEvent {

	protected PointerMotionEvent(MotionEvent event) {
		super(event);
	}

	@Override
	public float getY(int pointerIndex) {
		return event.getY(pointerIndex);
	}

	@Override
	public float getX(int pointerIndex) {
		return event.getX(pointerIndex);
	}
}
