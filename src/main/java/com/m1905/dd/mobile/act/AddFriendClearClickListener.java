/*
 * Click handler that resets the add-friend search box: it empties the field of the focus
 * listener's activity, disables the add button and hides the result content.
 */
package com.m1905.dd.mobile.act;

import android.view.View;

class AddFriendClearClickListener implements View.OnClickListener {

    final AddFriendFocusListener focusListener;

    AddFriendClearClickListener(AddFriendFocusListener addFriendFocusListener) {
        this.focusListener = addFriendFocusListener;
    }

    public void onClick(View view) {
        this.focusListener.activity.searchEdit.getEdt().setText("");
        this.focusListener.activity.searchEdit.getBtnAddFriend().setEnabled(false);
        this.focusListener.activity.hideContent();
    }
}
