/*
 * Focus handler for the add-friend search field that shows the clear icon only while the trimmed
 * text is non-empty, and attaches the clear actions to the icon and the user-name label when it
 * does.
 */
package com.m1905.dd.mobile.act;

import android.view.View;

class AddFriendFocusListener implements View.OnFocusChangeListener {
    final AddFriendAct activity;

    AddFriendFocusListener(AddFriendAct addFriendAct) {
        this.activity = addFriendAct;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // Whitespace-only text counts as empty because of trim(), so "  " takes the reset path
            // below and disables the add button.
            if (!(this.activity.searchEdit.getEdt().getText().toString().trim().equals(""))) {
                this.activity.searchEdit.getImg().setVisibility(View.VISIBLE);
                this.activity.searchEdit.getImg().setOnClickListener(
                        new AddFriendClearClickListener(this));
                this.activity.searchEdit.getTvwUname().setOnClickListener(
                        new AddFriendUnameClickListener(this));
                return;
            }
            this.activity.searchEdit.getImg().setVisibility(View.GONE);
            this.activity.searchEdit.getBtnAddFriend().setEnabled(false);
            this.activity.hideContent();
            return;
        }
        // Losing focus hides the clear icon whatever the field contains.
        this.activity.searchEdit.getImg().setVisibility(View.GONE);
    }
}
