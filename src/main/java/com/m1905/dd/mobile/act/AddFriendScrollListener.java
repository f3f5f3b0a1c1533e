/*
 * Hides the soft keyboard of the add-friend screen as soon as its list starts to move. It reacts
 * only to changes in scroll state and ignores the scroll position callbacks.
 */
package com.m1905.dd.mobile.act;

import android.widget.AbsListView;

class AddFriendScrollListener implements AbsListView.OnScrollListener {
    final AddFriendAct activity;

    AddFriendScrollListener(AddFriendAct activity2) {
        this.activity = activity2;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // States 1 and 2 are AbsListView's touch-scroll and fling states. Idle (0) falls to
        // default and leaves the keyboard alone.
        switch (scrollState) {
            case 1:
            case 2:
                this.activity.hideKeyboard();
                return;
            default:
                return;
        }
    }

    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
    }
}
