/*
 * Clickable span for a user name in comment text. It holds a User built only from the displayed
 * name, and a click passes that User to the adapter's openUserPage().
 */
package com.m1905.dd.mobile.adapter;

import android.text.TextPaint;
import android.view.View;

import com.m1905.dd.mobile.model.User;

class UserLinkSpan extends BaseClickableSpan {
        final CommentAdapter2 outer3;
        private User user;
        /**
         * Color resource id; a value of 0 or less keeps the base class's blue.
         */
        private int color;

        public UserLinkSpan(CommentAdapter2 outer, String txt, int color){
            super(outer, txt);
            this.outer3 = outer;
            // Only the name is set, so the opened page receives a User with no other fields
            // filled.
            this.user = new User();
            this.user.setUname(txt);
            this.color = color;
        }

        @Override
        void stylePaint(TextPaint ds) {
            // Resource ids are positive, so this check lets callers pass 0 to skip the override.
            if (this.color > 0) {
                ds.setColor(this.outer3.activity.getResources().getColor(this.color));
            }

        }

        @Override
        void performClick(View widget) {
            outer3.openUserPage(this.user);
        }
    }
