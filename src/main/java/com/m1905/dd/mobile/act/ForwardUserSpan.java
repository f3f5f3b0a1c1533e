/*
 * Span in ForwardAct drawn in the click-selector color. A click passes the span's own text
 * unchanged to openUrl.
 */
package com.m1905.dd.mobile.act;

import android.text.TextPaint;
import android.view.View;

import com.m1905.dd.mobile.R;

class ForwardUserSpan extends ForwardClickableSpan {
    final ForwardAct activity7;

    public ForwardUserSpan(ForwardAct activity, String str) {
        super(activity, str);
        activity7 = activity;
    }

    @Override
    void applyStyle(TextPaint tp) {
        tp.setColor(activity7.getResources().getColor(R.color.dd_text_click_selector));
    }

    @Override
    void onSpanClick(View view) {
        activity7.openUrl(text);
    }
}
