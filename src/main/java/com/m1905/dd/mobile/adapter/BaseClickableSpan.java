/*
 * Base clickable span for comment text that links back to its CommentAdapter2 for resources and
 * actions. updateDrawState() first applies blue with no underline, then calls the subclass's
 * stylePaint(), so a subclass color replaces the blue. onClick() only forwards to performClick().
 */
package com.m1905.dd.mobile.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.m1905.dd.mobile.R;

public abstract class BaseClickableSpan extends ClickableSpan {
        final CommentAdapter2 outer;
        /**
         * The span's text, kept for subclasses that act on it when clicked.
         */
        String text = "";

        public BaseClickableSpan(CommentAdapter2 adapter, String txt) {
            this.outer = adapter;
            this.text = txt;
        }

    abstract void stylePaint(TextPaint textPaint);

    abstract void performClick(View view);

        @Override
        public void onClick(View widget) {
            performClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(outer.activity.getResources().getColor(R.color.m1905_blue));
            ds.setUnderlineText(false);
            // Called last so the subclass styling wins over the defaults set above.
            stylePaint(ds);
        }
    }
