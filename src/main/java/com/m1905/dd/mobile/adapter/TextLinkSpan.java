/*
 * Clickable span colored with span_user. Its click hands the span's own text to the adapter's
 * openUrl(), so the text itself must be the address to open.
 */
package com.m1905.dd.mobile.adapter;

import android.text.TextPaint;
import android.view.View;
import com.m1905.dd.mobile.R;

class TextLinkSpan extends BaseClickableSpan {
        final CommentAdapter2 outer4;

        public TextLinkSpan(CommentAdapter2 adapter, String txt) {
            super(adapter,txt);
            this.outer4 = adapter;
        }

        @Override
        void stylePaint(TextPaint ds) {
            ds.setColor(this.outer4.activity.getResources().getColor(R.color.span_user));
        }

        @Override
        void performClick(View widget) {
            // The text stored by the base constructor is the URL argument.
            outer4.openUrl(super.text);
        }
    }
