/*
 * Clickable span that only recolors its text red and does nothing when clicked.
 */
package com.m1905.dd.mobile.adapter;

import android.text.TextPaint;
import android.view.View;

import com.m1905.dd.mobile.R;

class PlainTextSpan extends BaseClickableSpan{

    final CommentAdapter2 outer2;

    public PlainTextSpan(CommentAdapter2 adapter, String txt){
        super(adapter, txt);
        outer2 = adapter;
    }

    @Override
    void stylePaint(TextPaint ds) {
        // Runs after the base class sets blue, so red replaces the default link color.
        ds.setColor(outer2.activity.getResources().getColor(R.color.m1905_red));
    }

    @Override
    void performClick(View widget) {
    }
}
