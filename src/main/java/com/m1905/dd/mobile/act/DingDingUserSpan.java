/*
 * Span that passes its own text to DingDingDetailAct.openUrl on click and is drawn in the
 * span_user color.
 */
package com.m1905.dd.mobile.act;

import android.text.TextPaint;
import android.view.View;
import com.m1905.dd.mobile.R;

class DingDingUserSpan extends DingDingClickSpan {

	final DingDingDetailAct activity4;

	public DingDingUserSpan(DingDingDetailAct activity, String text) {
		super(activity, text);
		activity4 = activity;
	}

	@Override
	void applyStyle(TextPaint ds) {
		ds.setColor(activity4.getResources().getColor(R.color.span_user));
	}

	@Override
	void handleClick(View widget) {
		activity4.openUrl(this.text);
	}

}
