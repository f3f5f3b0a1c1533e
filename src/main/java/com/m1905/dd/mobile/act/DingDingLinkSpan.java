/*
 * Span for link text in DingDingDetailAct, drawn in the span_user color in place of the base span
 * color.
 */
package com.m1905.dd.mobile.act;

import android.text.TextPaint;
import android.view.View;
import com.m1905.dd.mobile.R;

class DingDingLinkSpan extends DingDingClickSpan {

	final DingDingDetailAct activity2;

	public DingDingLinkSpan(DingDingDetailAct activity, String text) {
		super(activity, text);
		activity2 = activity;
	}

	@Override
	void applyStyle(TextPaint ds) {
		ds.setColor(activity2.getResources().getColor(R.color.span_user));
	}

	@Override
	void handleClick(View widget) {

	}

}
