/*
 * Runs UI updates for DingDingDetailAct, chosen by message code. The codes toggle the progress bar
 * and swipe layout, relabel the comment button, switch the like icon and like count, and show
 * share toasts. DingDingLikeCallback posts codes 4 and 5 here rather than changing the views
 * itself.
 */
package com.m1905.dd.mobile.act;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.util.AppUtils;

class DingDingDetailHandler extends Handler {

	final DingDingDetailAct activity;

	DingDingDetailHandler(DingDingDetailAct activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// The visibility checks make repeated codes harmless, e.g. two code 2 messages hide the
		// bar once.
		case 2:
			if (activity.progressBar.getVisibility() == View.VISIBLE) {
				activity.progressBar.setVisibility(View.GONE);
			}
			break;
		case 1:
			if (activity.progressBar.getVisibility() == View.GONE) {
				activity.progressBar.setVisibility(View.VISIBLE);
			}
			break;
		case 7:
			if (activity.swipeLayout.getVisibility() != View.GONE) {
				activity.swipeLayout.setVisibility(View.GONE);
			}
			break;
		case 0:
			if (activity.swipeLayout.getVisibility() != View.VISIBLE) {
				activity.swipeLayout.setVisibility(View.VISIBLE);
			}
			break;

		// Code 3 clicks the comment button first, then relabels it with the comment count
		// currently stored on weibo.
		case 3:
			activity.commentButton.performClick();
			activity.commentButton.setText(String.format(
					activity.getString(R.string.comment_count),
					activity.weibo.getComment()));
			break;

		// Codes 4 and 5 store 1 or 0 as the like count, which DingDingLikeCallback reads to tell a
		// like from an unlike.
		case 4:
			activity.weibo.setLikeCount(1);
			activity.likeIcon.setBackgroundResource(R.drawable.selector_ic_greated);
			break;

		case 5:
			activity.weibo.setLikeCount(0);
			activity.likeIcon.setBackgroundResource(R.drawable.selector_ic_great);
			break;

		case 117:
			AppUtils.showToast(activity, "分享成功");
			break;

		case 118:
			AppUtils.showToast(activity, "请重试");
			break;
		}

	}

}
