/*
 * Passes each tab change in FriendsAct's radio group to selectPage, with the checked button's id.
 */
package com.m1905.dd.mobile.act;

import android.widget.RadioGroup;

class FriendsCheckListener implements RadioGroup.OnCheckedChangeListener {
    final FriendsAct activity;

    FriendsCheckListener(FriendsAct activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.selectPage(checkedId);
    }
}
