/*
 * Click handler for the user-name label, attached by the focus listener, that empties the search
 * field, disables the add button and hides the result content.
 */
package com.m1905.dd.mobile.act;

import android.view.View;

class AddFriendUnameClickListener implements View.OnClickListener {

    final AddFriendFocusListener focusListener;

    AddFriendUnameClickListener(AddFriendFocusListener addFriendFocusListener) {
        this.focusListener = addFriendFocusListener;
    }

    public void onClick(View view) {
        this.focusListener.activity.searchEdit.getEdt().setText("");
        this.focusListener.activity.searchEdit.getBtnAddFriend().setEnabled(false);
        this.focusListener.activity.hideContent();
    }
}
