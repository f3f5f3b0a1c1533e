/*
 * Handles the reply to a like or unlike request for one weibo. On code 0 it reflects the change in
 * DingDingDetailAct and broadcasts the com.greatFragment action; otherwise it shows a failure
 * toast. Whether it was a like or an unlike is read from info's like count before the handler
 * changes it.
 */
package com.m1905.dd.mobile.act;

import android.content.Intent;

import com.m1905.dd.mobile.model.BaseBean;
import com.m1905.dd.mobile.model.BaseWeibo;
import com.m1905.dd.mobile.parser.FollowParser;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;

class DingDingLikeCallback extends ApiCallback {

	final DingDingDetailAct activity;
	final BaseWeibo info;

	DingDingLikeCallback(DingDingDetailAct activity, BaseWeibo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onFailure(ApiError error, String message) {
		AppUtils.showToast(activity, "请检查网络");
	}

	@Override
	public void onSuccess(ApiResponse response) {
		BaseBean bean = FollowParser.parseStatus(((String) response.body));
		System.out.println((String) response.body);
		
		if (bean != null) {
			if (bean.getCode() == 0) {

				activity.praiseButton.performClick();

				// Codes 4 and 5 are only posted here and set the count when the handler runs, so 0
				// means this was a like and leads to 4; any other value leads to 5.
				if (info.getLikeCount() == 0) {
					AppUtils.showToast(activity, "赞+1");
					activity.updateWeiboCount();
					activity.handler.sendEmptyMessage(4);
				} else {
					AppUtils.showToast(activity, "取消赞");
					activity.updateWeiboCount();
					activity.handler.sendEmptyMessage(5);
				}

				// The broadcast goes out after every successful toggle, whether it liked or
				// unliked.
				Intent intent = new Intent();
				intent.setAction("com.greatFragment");
				activity.sendBroadcast(intent);

			} else {

				AppUtils.showToast(activity, "操作失败");
			}
		} else {
			AppUtils.showToast(activity, "操作失败");
		}
	}

}
