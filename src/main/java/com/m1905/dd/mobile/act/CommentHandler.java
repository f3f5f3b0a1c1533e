/*
 * Main-thread handler that toggles CommentAct's progress bar. Message 1 shows it and message 2
 * hides it, each only from the opposite state; other codes are ignored.
 */
package com.m1905.dd.mobile.act;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 处理之后的回调
 */
class CommentHandler extends Handler {
	final CommentAct activity;

	CommentHandler(CommentAct act) {
		activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Only GONE is switched to VISIBLE, so a bar set to INVISIBLE elsewhere stays hidden.
		case 1:
			// 显示进度条
			if (activity.progressBar.getVisibility() == View.GONE) {
				activity.progressBar.setVisibility(View.VISIBLE);
			}
			break;
		case 2:
			// 隐藏进度条
			if (activity.progressBar.getVisibility() == View.VISIBLE) {
				activity.progressBar.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}
	}

}
