/*
 * Fills HomePageAct's profile header from the user-info reply. On a parsed reply with code 0 it
 * adds the header view to the list, looks up its child views into activity fields, stores the user
 * id on homeUser and styles the follow and action buttons from the followed flag. It then fills
 * the name, location, cover, signature and avatar. Both buttons get listeners that hold this
 * callback, whose userId they send with follow requests; a failure or a non-zero code adds no
 * header.
 */
package com.m1905.dd.mobile.act;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.parser.JsonParser;
import com.m1905.dd.mobile.ui.CircleImageView;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;

class UserInfoCallback extends ApiCallback {

	final HomePageAct activity;
	final String userId;

	UserInfoCallback(HomePageAct activity, String userId) {
		this.activity = activity;
		this.userId = userId;
	}

	@Override
	public void onFailure(ApiError error, String errorMessage) {
		// Failures are dropped silently: no header is added and profile keeps its previous value.
		return;
	}

	@Override
	public void onSuccess(ApiResponse response) {
		// Overwrites activity.profile even when parsing returns null or an error code, so later
		// readers must check it.
		activity.profile = JsonParser.parseUserInfo((String) response.result);
		if (activity.profile != null && activity.profile.getCode() == 0) {
			// [START] HeaderView代码块
			activity.listView.addHeaderView(activity.headerView);
			// These fields come from headerView, so they are set only after a successful reply.
			activity.avatarImage = (CircleImageView) activity.headerView
					.findViewById(R.id.img_member_avatar);
			activity.nicknameText = (TextView) activity.headerView
					.findViewById(R.id.tv_member_nickname);
			activity.subtitleText = (TextView) activity.headerView
					.findViewById(R.id.tv_member_subtitle);
			activity.coverImage = (ImageView) activity.headerView
					.findViewById(R.id.img_member_cover);
			activity.followButton = (Button) activity.headerView
					.findViewById(R.id.btn_member_follow);
			activity.signatureText = (TextView) activity.headerView
					.findViewById(R.id.tv_member_signature);

			// homeUser's id is the second argument that the follow button, the unfollow dialog and
			// toggleFollow calls pass.
			activity.homeUser.setUserId(activity.profile.getUserid2());
			/********************* 关注状态 *************************/
			activity.followState = activity.profile.getFollowed2();// 0 已关注 1 未关注

			// "0" means followed and "1" not followed; an empty flag shows an unknown-state label,
			// and any other value leaves the button text as it was.
			if (TextUtils.isEmpty(activity.followState)) {
				activity.followButton.setText("未知状态");
			} else if (activity.followState.equals("0")) {
				activity.followButton.setText("已关注");
				activity.followButton.setEnabled(false);
				activity.followButton.setBackgroundResource(R.drawable.followed);
				activity.followButton.setTextColor(Color.rgb(18, 47, 74));
			} else if (activity.followState.equals("1")) {
				activity.followButton.setText("关注");
				activity.followButton.setEnabled(true);
			}
			/**************** 关注功能 *******************/
			activity.followButton.setOnClickListener(new FollowClickListener(this));
			// The action button is hidden only while the follow button reads as not followed;
			// after "0" or an unknown state it keeps its current visibility.
			if ("关注".contentEquals(activity.followButton.getText()))
				activity.actionButton.setVisibility(View.GONE);
			activity.actionButton.setBackgroundResource(R.drawable.button);
			/***************** 取消关注 ****************************/
			activity.actionButton.setOnClickListener(new UnfollowClickListener(this));
			if (TextUtils.isEmpty(activity.profile.getUname2())) {
				// Falls back to a fixed unknown-name title when the profile has no name.
				activity.pageTitle = "姓名未知";
			} else {
				activity.pageTitle = activity.profile.getUname2();
			}

			activity.subtitleText.setText(activity.profile.getLocation2());
			// No sex value gets the female cover, "男" the male cover and "女" the female cover; any
			// other value leaves the cover unchanged.
			if (TextUtils.isEmpty(activity.profile.getSex2())) {
				activity.coverImage
						.setBackgroundResource(R.drawable.user_female);
			} else if (activity.profile.getSex2().equals("男")) {
				activity.coverImage
						.setBackgroundResource(R.drawable.user_male);
			} else if (activity.profile.getSex2().equals("女")) {
				activity.coverImage
						.setBackgroundResource(R.drawable.user_female);
			}
			// Without a bio, the nickname view shows the title and the signature is blank; with
			// one, the nickname view shows the bio and the signature view shows the title passed
			// through member_signature_pattern.
			if (TextUtils.isEmpty(activity.profile.getBio())) {
				activity.signatureText.setText("");
				activity.nicknameText.setText(activity.pageTitle);
			} else {
				String markName = activity.profile.getBio();
				activity.signatureText.setText(String.format(
						activity.getString(R.string.member_signature_pattern),
						activity.pageTitle));
				activity.nicknameText.setText(markName);
			}
			// [END] HeaderView代码块
			AppUtils.getCacheManager(activity.getApplicationContext())
					.display(activity.avatarImage, activity.profile.getAvator2(),
							activity.imageOptions);// 头像
		}
		return;
	}
}
