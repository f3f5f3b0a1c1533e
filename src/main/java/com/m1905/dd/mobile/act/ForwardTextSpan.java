/*
 * Span that only restyles text in ForwardAct with the click-selector color; its click handler is
 * empty, so tapping it does nothing.
 */
package com.m1905.dd.mobile.act;

import android.text.TextPaint;
import android.view.View;

import com.m1905.dd.mobile.R;

class ForwardTextSpan extends ForwardClickableSpan {
    final ForwardAct activity5;

    public ForwardTextSpan(ForwardAct activity, String str) {
        super(activity, str);
        activity5 = activity;
    }

    @Override
    void applyStyle(TextPaint tp) {
        tp.setColor(activity5.getResources().getColor(R.color.dd_text_click_selector));
    }

    @Override
    void onSpanClick(View view) {

    }
}
