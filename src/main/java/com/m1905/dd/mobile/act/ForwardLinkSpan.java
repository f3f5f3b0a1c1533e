/*
 * Clickable user-name span for ForwardAct; a click opens the home page for a User named by the
 * span text.
 */
package com.m1905.dd.mobile.act;

import android.text.TextPaint;
import android.view.View;

import com.m1905.dd.mobile.model.User;

class ForwardLinkSpan extends ForwardClickableSpan {
    final ForwardAct activity6;

    public ForwardLinkSpan(ForwardAct activity, String str, int color) {
        super(activity, str);
        activity6 = activity;
        payload.setUname(str);
        this.color = color;
    }

    /**
     * Field initializers run right after the super call, before the constructor body, so payload
     * exists when its name is set.
     */
    private User payload = new User();
    private int color;

    @Override
    void applyStyle(TextPaint tp) {
        // Only a positive color resource id replaces the link color; 0 keeps it.
        if (color > 0) {
            tp.setColor(activity6.getResources().getColor(color));
        }
    }

    @Override
    void onSpanClick(View view) {
        activity6.openHomePage(payload);
    }
}
