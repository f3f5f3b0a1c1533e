/*
 * Click handler for the user-name label, reached through the text watcher, that empties the search
 * field, disables the add button, hides content and progress, and cancels the pending request.
 */
package com.m1905.dd.mobile.act;

import android.view.View;

class AddFriendUnameClearListener implements View.OnClickListener {
    final AddFriendTextWatcher watcher;

    AddFriendUnameClearListener(AddFriendTextWatcher addFriendTextWatcher) {
        this.watcher = addFriendTextWatcher;
    }

    public void onClick(View view) {
        this.watcher.activity.searchEdit.getEdt().setText("");
        this.watcher.activity.searchEdit.getBtnAddFriend().setEnabled(false);
        this.watcher.activity.hideContent();
        this.watcher.activity.hideProgress();
        this.watcher.activity.cancelRequest();
    }
}
