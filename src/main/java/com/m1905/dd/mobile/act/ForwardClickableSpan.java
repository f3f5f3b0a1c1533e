/*
 * Base clickable span for text in ForwardAct. It draws in the link color without underline, and
 * then applyStyle from the subclass may override the paint, since it runs last. Clicks are
 * forwarded to onSpanClick, and the span's text is kept in the text field for subclasses.
 */
package com.m1905.dd.mobile.act;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.m1905.dd.mobile.R;

public abstract class ForwardClickableSpan extends ClickableSpan {
    String text = "";
    final ForwardAct activity;

    public ForwardClickableSpan(ForwardAct activity, String str) {
        this.activity = activity;
        this.text = str;
    }

    @Override
    public void onClick(View widget) {
        onSpanClick(widget);
    }

    abstract void onSpanClick(View widget);

    @Override
    public void updateDrawState(TextPaint tp) {
        super.updateDrawState(tp);
        tp.setColor(activity.getResources().getColor(R.color.dd_text_link));
        tp.setUnderlineText(false);
        applyStyle(tp);
    }

    abstract void applyStyle(TextPaint tp);
}
