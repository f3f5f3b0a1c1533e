/*
 * Link span for a user name whose click hands a User to the host adapter's openHomePage. One
 * constructor takes a User and uses its uname as the link text, or an empty string if the user is
 * null. The other constructor builds a User holding only the given name.
 */
package com.m1905.dd.mobile.adapter;

import android.text.TextPaint;
import android.view.View;

import com.m1905.dd.mobile.model.User;

class ProfileLinkSpan extends StyledClickableSpan {

    private User user;
    private int colorRes;

    final DingDingAdapter host;

    public ProfileLinkSpan(DingDingAdapter host, User u, int colorRes) {
        super(host, u != null ? u.getUname() : "");
        this.host = host;
        this.user = u;
        this.colorRes = colorRes;
    }

    public ProfileLinkSpan(DingDingAdapter host, String uname, int colorRes) {
        super(host, uname);
        this.host = host;
        user = new User();
        user.setUname(uname);
        this.colorRes = colorRes;
    }

    @Override
    void styleText(TextPaint ds) {
        // A colorRes of zero or less leaves the base state_text color in place.
        if (colorRes > 0) ds.setColor(host.activity.getResources().getColor(colorRes));
    }

    @Override
    void performClick(View view) {
        host.openHomePage(user);
    }
}
