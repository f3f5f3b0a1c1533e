/*
 * Link span that only recolors its text with state_text_v on top of the base styling; its click
 * does nothing, so it marks text as a link without any action.
 */
package com.m1905.dd.mobile.adapter;

import android.text.TextPaint;
import android.view.View;

import com.m1905.dd.mobile.R;

class DefaultLinkSpan extends StyledClickableSpan {

    final DingDingAdapter host;

    /**
     * Constructor.
     *
     * @param linkText text inside a clickable link.
     */
    public DefaultLinkSpan(DingDingAdapter host, String linkText) {
        super(host, linkText);
        this.host = host;
    }

    @Override
    void styleText(TextPaint ds) {
        ds.setColor(host.activity.getResources().getColor(R.color.state_text_v));
    }

    @Override
    void performClick(View view) {
        // just do nothing
    }
}
