package com.m1905.dd.mobile.view;

import android.view.MotionEvent;

/**
 * Wraps a MotionEvent. The base reads the first pointer only; PointerMotionEvent reads the pointer
 * asked for.
 */
public class BaseMotionEvent {

	protected MotionEvent event;

	protected BaseMotionEvent(MotionEvent event) {
		this.event = event;
	}

	/** Wraps the event; every platform this runs on reports each pointer. */
	public static BaseMotionEvent obtain(MotionEvent event) {
		return new PointerMotionEvent(event);
	}

	public int getAction() {
		return event.getAction();
	}

	public float getX() {
		return event.getX();
	}

	public float getY() {
		return event.getY();
	}

	public float getX(int pointerIndex) {
		return getX();
	}

	public float getY(int pointerIndex) {
		return getY();
	}
}
