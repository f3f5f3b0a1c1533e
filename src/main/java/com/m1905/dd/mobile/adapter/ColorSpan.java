/*
 * Span drawn in the user span color that does nothing when tapped, because handleClick is empty.
 */
package com.m1905.dd.mobile.adapter;

import android.text.TextPaint;
import android.view.View;
import com.m1905.dd.mobile.R;

class ColorSpan extends BaseSpan {

	/**
	 * Holds the same adapter as the base field.
	 */
	final FeedAdapter adapter;

	public ColorSpan(FeedAdapter adapter, String text) {
		super(adapter, text);
		this.adapter = adapter;
	}

	@Override
	void styleText(TextPaint textPaint) {
		textPaint
				.setColor(adapter.activity.getResources().getColor(R.color.span_user));
	}

	@Override
	void handleClick(View v) {
	}
}
