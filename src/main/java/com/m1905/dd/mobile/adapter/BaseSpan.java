/*
 * Base for clickable spans in feed text. When drawn, every span first gets the default span color
 * with no underline, and then the subclass's styleText. A tap is passed on to the subclass's
 * handleClick.
 */
package com.m1905.dd.mobile.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import com.m1905.dd.mobile.R;

public abstract class BaseSpan extends ClickableSpan {

	abstract void styleText(TextPaint textPaint);

	abstract void handleClick(View v);

	String text = "";

	final FeedAdapter adapter;

	public BaseSpan(FeedAdapter adapter, String text) {
		this.adapter = adapter;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		handleClick(v);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		ds.setColor(adapter.activity.getResources().getColor(R.color.span_base));
		ds.setUnderlineText(false);
		// Runs last, so a color set by the subclass replaces the default.
		styleText(ds);
	}
}
