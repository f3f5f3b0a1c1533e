/*
 * Applies header and follow-button changes chosen by message code: 4 shows the header view and 3
 * hides it, 1 marks the user as followed and 2 as not followed; other codes are ignored.
 */
package com.m1905.dd.mobile.act;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.m1905.dd.mobile.R;

class FollowStateHandler extends Handler {

	final HomePageAct activity;

	FollowStateHandler(HomePageAct activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 4:// 显示头部视图
			// The visibility checks make a repeated show or hide message a no-op.
			if (activity.headerView.getVisibility() == View.GONE) {
				activity.headerView.setVisibility(View.VISIBLE);
			}
			break;
		case 3:// 隐藏头部视图
			if (activity.headerView.getVisibility() == View.VISIBLE) {
				activity.headerView.setVisibility(View.GONE);
			}
			break;
		case 1:// 已关注
			// In the profile's followed flag "0" means followed, matching how UserInfoCallback
			// reads it; case 2 writes "1".
			activity.profile.setFollowed("0");
			activity.followButton.setText("已关注");
			activity.followButton.setTextColor(Color.rgb(18, 47, 74));
			activity.followButton.setBackgroundResource(R.drawable.followed);
			// Disabling the button stops FollowClickListener from firing again; unfollowing then
			// goes through actionButton, which is made visible here.
			activity.followButton.setEnabled(false);
			if (activity.actionButton.getVisibility() == View.GONE) {
				activity.actionButton.setVisibility(View.VISIBLE);
			}
			break;
		case 2:// 未关注
			activity.profile.setFollowed("1");
			activity.followButton.setText("关注");
			activity.followButton.setTextColor(Color.rgb(186, 210, 232));
			activity.followButton.setBackgroundResource(R.drawable.follow);
			activity.followButton.setEnabled(true);
			if (activity.actionButton.getVisibility() == View.VISIBLE) {
				activity.actionButton.setVisibility(View.GONE);
			}
			break;
		}
	}
}
