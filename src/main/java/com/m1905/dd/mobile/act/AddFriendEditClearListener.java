/*
 * Click handler reached through the text watcher that resets the search: it empties the field,
 * disables the add button, hides content and progress, then cancels the pending request.
 */
package com.m1905.dd.mobile.act;

import android.view.View;

class AddFriendEditClearListener implements View.OnClickListener {
    final AddFriendTextWatcher watcher;

    AddFriendEditClearListener(AddFriendTextWatcher addFriendTextWatcher) {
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
