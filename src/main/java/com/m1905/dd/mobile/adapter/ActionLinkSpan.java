/*
 * Clickable link span whose text is drawn in the state_text_v color on top of the base styling,
 * and whose click passes its link text to the host adapter's openUrl.
 */
package com.m1905.dd.mobile.adapter;

import android.text.TextPaint;
import android.view.View;

import com.m1905.dd.mobile.R;

class ActionLinkSpan extends StyledClickableSpan {

    final DingDingAdapter host;

    /**
     * Constructor.
     *
     * @param linkText text inside a clickable link.
     */
    public ActionLinkSpan(DingDingAdapter host, String linkText) {
        super(host, linkText);
        this.host = host;
    }

    @Override
    void styleText(TextPaint ds) {
        ds.setColor(host.activity.getResources().getColor(R.color.state_text_v));
    }

    @Override
    void performClick(View view) {
        host.openUrl(linkText);
    }
}
