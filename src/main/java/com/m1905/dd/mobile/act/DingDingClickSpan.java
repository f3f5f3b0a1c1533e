/*
 * Base clickable text span for DingDingDetailAct. It paints the base span color with no underline,
 * then lets a subclass adjust the paint and decide what a click does.
 */
package com.m1905.dd.mobile.act;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import com.m1905.dd.mobile.R;

public abstract class DingDingClickSpan extends ClickableSpan {

	final DingDingDetailAct activity;
	String text = "";

	public DingDingClickSpan(DingDingDetailAct activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void onClick(View widget) {
		handleClick(widget);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		// The base color is set before applyStyle, so a subclass that sets its own color wins and
		// one that sets none keeps this color.
		ds.setColor(activity.getResources().getColor(R.color.span_base));
		ds.setUnderlineText(false);
		applyStyle(ds);

	}

	abstract void applyStyle(TextPaint ds);

	abstract void handleClick(View widget);

}
