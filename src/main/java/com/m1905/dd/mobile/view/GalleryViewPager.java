/*
 * ViewPager that lets the current image keep its pan and zoom gestures and pages only when the
 * image can move no further. Each event's offset is measured from the last ACTION_DOWN point.
 * While the image is zoomed every event reaches the base pager; otherwise a drag reaches it only
 * toward a side the image allows. The adapter must set currentImage before touches arrive.
 */
package com.m1905.dd.mobile.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class GalleryViewPager extends ViewPager {
	
	/**
	 * 当前正在显示的图片
	 */
	public PhotoImageView currentImage;
	
	/**
	 * 最后一次按下的位置
	 */
	PointF lastTouchPoint;
	
	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GalleryViewPager(Context context) {
		super(context);
	}
	
	/**
	 * Returns the x and y offset from the last down point for MOVE and UP, and null for DOWN and
	 * other actions; e.g. down at x=100 then a move to x=60 gives dx=-40.
	 */
	private float[] trackTouchDelta(MotionEvent ev) {
		float[] delta = null;
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				lastTouchPoint = new PointF(ev.getX(0), ev.getY(0));
				break;
			}
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP: {
				PointF currentTouchPoint = new PointF(ev.getX(0), ev.getY(0));
				delta = new float[2];
				delta[0] = currentTouchPoint.x - lastTouchPoint.x;
				delta[1] = currentTouchPoint.y - lastTouchPoint.y;
				break;
			}
		}
		return delta;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = false;
		// On UP the base handler sees the event before the checks below, even if they skip it, and
		// that result is discarded.
		if((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
			super.onInterceptTouchEvent(ev);
		}

		float[] delta = trackTouchDelta(ev);
		
		if(currentImage.isZoomed()) {
			intercepted = super.onInterceptTouchEvent(ev);
		} else {
			// dx below 0 is a leftward drag, passed on only when canScrollRight is set; dx above 0
			// needs canScrollLeft; a null delta passes when either flag is set.
			if(delta != null && currentImage.canScrollRight && delta[0] < 0) {
				intercepted = super.onInterceptTouchEvent(ev);
			} else if(delta != null && currentImage.canScrollLeft && delta[0] > 0) {
				intercepted = super.onInterceptTouchEvent(ev);
			} else if(delta == null && (currentImage.canScrollLeft || currentImage.canScrollRight)) {
				intercepted = super.onInterceptTouchEvent(ev);
			}
		}
		return intercepted;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean consumed = false;
		if((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
			super.onTouchEvent(ev);
		}

		float[] delta = trackTouchDelta(ev);
		
		if(currentImage.isZoomed()) {
			consumed = super.onTouchEvent(ev);
		} else {
			if(delta != null && currentImage.canScrollRight && delta[0] < 0) {
				consumed = super.onTouchEvent(ev);
			} else if(delta != null && currentImage.canScrollLeft && delta[0] > 0) {
				consumed = super.onTouchEvent(ev);
			} else if(delta == null && (currentImage.canScrollLeft || currentImage.canScrollRight)) {
				consumed = super.onTouchEvent(ev);
			}
		}

		return consumed;
	}
}
