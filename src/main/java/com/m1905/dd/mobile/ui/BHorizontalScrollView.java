/*
 * Horizontal scroll view that allows a fixed horizontal overscroll distance and keeps the vertical
 * overscroll limit the framework passes in.
 */
package com.m1905.dd.mobile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class BHorizontalScrollView extends HorizontalScrollView {
    // 横向最大越界滚动距离（像素）
    private int overScrollLimit;
	public BHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	public BHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	public BHorizontalScrollView(Context context) {
		super(context);
		initView(context);
	}
	private void initView(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		// 50 * 4 = 200 dp converted to pixels; at density 2.0 that is 400 px.
		overScrollLimit = (int) (50 * 4 * density);
	}

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY,
            int scrollX, int scrollY,
            int scrollRangeX, int scrollRangeY,
            int maxOverScrollX, int maxOverScrollY,
            boolean isTouchEvent) {
        // Only maxOverScrollX is replaced by the limit; every other argument passes through
        // unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                overScrollLimit, maxOverScrollY, isTouchEvent);
    }
}
