/*
 * Answers the unfollow confirmation. The positive button sends a type 0 request for the selected
 * row's fid, and the negative button or any other value does nothing.
 */
package com.m1905.dd.mobile.adapter;

import android.content.DialogInterface;

/**
 * 取消关注事件
 */
class UnfollowDialogListener implements DialogInterface.OnClickListener {
    final FollowListAdapter owner;

    UnfollowDialogListener(FollowListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                return;
            case DialogInterface.BUTTON_POSITIVE:
                owner.followUser(owner.selectedItem.getFid(), 0);
                break;
        }
    }
}
