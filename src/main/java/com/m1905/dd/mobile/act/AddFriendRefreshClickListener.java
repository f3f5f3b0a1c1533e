/*
 * Click handler that restarts loading from the first page: it resets the activity's page counter
 * to 1 and reloads that page.
 */
package com.m1905.dd.mobile.act;

import android.view.View;

class AddFriendRefreshClickListener implements View.OnClickListener {
    final AddFriendAct activity;

    AddFriendRefreshClickListener(AddFriendAct addFriendAct) {
        this.activity = addFriendAct;
    }

    public void onClick(View view) {
        this.activity.page = 1;
        this.activity.reloadPage(this.activity.page);
    }
}
