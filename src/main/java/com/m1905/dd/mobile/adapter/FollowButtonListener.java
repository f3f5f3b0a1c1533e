/*
 * Handles the follow button of a follow-list row. It first records the row as the adapter's
 * selection, then sends a signed-out user to the login screen and otherwise acts on the row's
 * isFriend value.
 */
package com.m1905.dd.mobile.adapter;

import android.content.Intent;
import android.view.View;

import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.act.LoginAct;
import com.m1905.dd.mobile.model.Attention;

class FollowButtonListener implements View.OnClickListener {
	final FollowListAdapter owner;

    FollowButtonListener(FollowListAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public void onClick(View v) {
		owner.selectedPosition = (Integer) v.getTag();
		owner.selectedItem = (Attention) owner.getItem(owner.selectedPosition);
		
		if (((AppContext) owner.activity.getApplicationContext()).getUser() == null) {
            //进入登录页
            Intent intent = new Intent(owner.activity.getApplicationContext(), LoginAct.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			owner.activity.getApplicationContext().startActivity(intent);
		} else {
            // A value of 0 sends a follow request with type 1 at once, a value of 1 asks for
            // confirmation first, and any other value does nothing.
            if (owner.selectedItem.getIsFriend() == 0) {
				// 未关注，去关注
                owner.followUser(owner.selectedItem.getFid(), 1);
			} else if (owner.selectedItem.getIsFriend() == 1) {
				// 互相关注，取消关注
                owner.showConfirmDialog();
			}
		}
	}
}
