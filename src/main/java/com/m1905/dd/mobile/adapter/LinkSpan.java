/*
 * Span for a link in feed text, drawn in the user span color. A tap passes the span's own text to
 * the adapter's openUrl.
 */
package com.m1905.dd.mobile.adapter;

import android.text.TextPaint;
import android.view.View;
import com.m1905.dd.mobile.R;

class LinkSpan extends BaseSpan {

	final FeedAdapter adapter;

	public LinkSpan(FeedAdapter adapter, String text) {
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
		adapter.openUrl(text);
	}
}
