/*
 * Colours a matched link with common_nav_text and, on click, passes the span's text to
 * WeiboListAdapter.openUrl as the address to open.
 */
package com.m1905.dd.mobile.adapter;

import android.text.TextPaint;
import android.view.View;

import com.m1905.dd.mobile.R;

/**
 * 链接高亮
 */
class WebLinkSpan extends LinkSpan3 {
    final WeiboListAdapter adapter;

    public WebLinkSpan(WeiboListAdapter adapter, String text) {
        super(adapter, text);

        this.adapter = adapter;
    }

    @Override
    void applyStyle(TextPaint p) {
        p.setColor(adapter.context.getResources().getColor(R.color.common_nav_text));
    }

    @Override
    void handleClick(View v) {
        adapter.openUrl(super.text);
    }
}
