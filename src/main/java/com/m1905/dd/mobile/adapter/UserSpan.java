/*
 * Marks an @mention: it holds a User with only the mentioned name and opens that user's page on
 * click.
 */
package com.m1905.dd.mobile.adapter;

import android.text.TextPaint;
import android.view.View;

import com.m1905.dd.mobile.model.User;

/**
 * 高亮文本
 */
class UserSpan extends LinkSpan3 {
    final WeiboListAdapter adapter;

    private User user;
    private int colorRes;

    public UserSpan(WeiboListAdapter adapter, String text, int colorRes) {
        super(adapter, text);

        this.adapter = adapter;

        user = new User();
        user.setUname(text);

        this.colorRes = colorRes;
    }

    @Override
    void applyStyle(TextPaint p) {
        // A colour resource of 0 or less leaves the paint colour unchanged.
        if (colorRes > 0) {
            p.setColor(adapter.context.getResources().getColor(colorRes));
        }
    }

    @Override
    void handleClick(View v) {
        adapter.openUserPage(user);
    }
}
