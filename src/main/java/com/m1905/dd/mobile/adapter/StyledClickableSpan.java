package com.m1905.dd.mobile.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.m1905.dd.mobile.R;

/**
 * Base for clickable text spans. Subclasses choose the color in styleText and the click action in
 * performClick.
 */
public abstract class StyledClickableSpan extends ClickableSpan {

    final DingDingAdapter host;

    String linkText = "";

    /**
     * Constructor.
     * @param linkText text inside a clickable link.
     */
    public StyledClickableSpan(DingDingAdapter host, String linkText) {
        this.host = host;
        this.linkText = linkText;
    }

    /**
     * style text
     * @param ds paint to style
     */
    abstract void styleText(TextPaint ds);

    /**
     * handles a click on the span
     * @param view clicked view
     */
    abstract void performClick(View view);

    @Override
    public void onClick(View view) {
        performClick(view);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The order matters: the default link style is applied first, then the base color and no
        // underline, and styleText runs last so subclasses can change the color.
        super.updateDrawState(ds);
        ds.setColor(host.activity.getResources().getColor(R.color.state_text));
        ds.setUnderlineText(false);
        styleText(ds);
    }
}
