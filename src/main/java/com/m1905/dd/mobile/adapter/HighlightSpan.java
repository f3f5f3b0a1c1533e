/*
 * Colours its text with common_nav_text and ignores clicks. WeiboListAdapter uses it for *bold*
 * and #topic# runs and passes the text without its delimiters.
 */
package com.m1905.dd.mobile.adapter;

import android.text.TextPaint;
import android.view.View;

import com.m1905.dd.mobile.R;

/**
 * 高亮文本
 */
class HighlightSpan extends LinkSpan3 {
    final WeiboListAdapter adapter;

    public HighlightSpan(WeiboListAdapter adapter, String text) {
        super(adapter, text);

        this.adapter = adapter;
    }

    @Override
    void applyStyle(TextPaint p) {
        p.setColor(adapter.context.getResources().getColor(R.color.common_nav_text));
    }

    @Override
    void handleClick(View v) {
        // do nothing
    }
}
