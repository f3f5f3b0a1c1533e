/*
 * Handles the response to a post from DingDingPubAct. It logs connection and transfer progress,
 * and on success resets all draft state and closes the screen with result 1. The draft is held in
 * AppStorage settings, in static collections and counters in ScaledBitmapLoader, AppPaths and
 * DataManager, and in the activity's views and fields. A bean without code 0 and a title shows its
 * own message; a null bean or a network failure shows a failure toast.
 */
package com.m1905.dd.mobile.act;

import android.view.View;

import com.m1905.dd.mobile.model.TitleBean;
import com.m1905.dd.mobile.config.AppPaths;
import com.m1905.dd.mobile.parser.JsonParser;
import com.m1905.dd.mobile.util.AppLogger;
import com.m1905.dd.mobile.util.AppStorage;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.DataManager;
import com.m1905.dd.mobile.util.ScaledBitmapLoader;
import com.m1905.dd.mobile.util.StringUtils;
import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;
import com.umeng.analytics.MobclickAgent;

class PublishCallback extends ApiCallback {

	final DingDingPubAct activity;

	PublishCallback(DingDingPubAct activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		AppLogger.info("conn...");
	}

	@Override
	public void onLoading(long total, long current, boolean uploadOrDownload) {
		if (uploadOrDownload) { // upload
			AppLogger.info("upload: " + current + "/" + total);
		} else { // download
			AppLogger.info("reply: " + current + "/" + total);
		}
	}

	@Override
	public void onFailure(ApiError error, String message) {
		activity.hideProgress();
		AppLogger.error(message);
		AppUtils.showToast(activity, "发布失败");
	}

	@Override
	public void onSuccess(ApiResponse response) {
		activity.hideProgress();
		TitleBean bean = JsonParser.parseWeiboId((String) response.body);
		if (bean != null) {
			// Success needs both code 0 and a non-empty title; a code-0 reply without a title
			// shows the bean's message and keeps the draft.
			if (bean.getCode() == 0 && !StringUtils.isEmpty(bean.getTitle())) {
				MobclickAgent.onEvent(activity, "dingPublish");
				// The stored draft text and link label are overwritten so they no longer hold this
				// post.
				AppStorage.setSetting(DingDingPubAct.tempKey, "");
				activity.contentInput.setText("");
				AppStorage.setSetting(DingDingPubAct.linkKey, "关联影片或影人");
				activity.linkButton.setText("关联影片或影人");
				activity.clearLinkButton.setVisibility(View.GONE);
				// The static picture lists and load count are cleared before notifyDataSetChanged,
				// so the grid redraws from empty lists.
				ScaledBitmapLoader.bitmaps.clear();
				ScaledBitmapLoader.paths.clear();
				AppPaths.pendingTasks.clear();
				ScaledBitmapLoader.loadCount = 0;
				DataManager.clearAll();
				activity.selectedLink = null;
				activity.photoAdapter.notifyDataSetChanged();
				AppUtils.showToast(activity, "发布成功");
				// Result 1 goes back to the caller that started this screen with request code 88.
				activity.setResult(1);
				activity.finish();
			} else {
				AppUtils.showToast(activity, bean.getErrorMsg());
			}
		} else {
			AppUtils.showToast(activity, "发布失败");
		}
	}

}
