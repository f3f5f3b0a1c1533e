/*
 * LinearLayout that logs every size change and passes the new and old width and height to an
 * optional RectChangeListener. Measuring and layout are left to the superclass.
 */
package com.m1905.dd.mobile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.m1905.dd.mobile.util.AppLogger;

public class ResizeLayout extends LinearLayout {

	private RectChangeListener sizeChangedListener;

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ResizeLayout(Context context) {
		super(context);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// On the first size assignment after the view is added to the hierarchy, oldw and oldh are
		// 0.
		super.onSizeChanged(w, h, oldw, oldh);
		AppLogger.info("=>onResize called! w=" + w + ",h=" + h + ",oldw=" + oldw + ",oldh="
				+ oldh);		
		// 尺寸变化时通知监听器
		if(sizeChangedListener != null) {
			sizeChangedListener.onRectChanged(w, h, oldw, oldh);
		}
	}
	
	/**
	 * Holds one listener: a new call replaces the previous one, and null stops notifications.
	 */
	public void setOnViewSizeChangedListener(RectChangeListener listener) {
		this.sizeChangedListener = listener;
	}

}
