package com.m1905.dd.mobile.act;

import android.text.TextUtils;

import com.m1905.dd.mobile.model.LazyPageResult;
import com.m1905.dd.mobile.library.RefreshMode;
import com.m1905.dd.mobile.parser.JsonParser;
import com.m1905.dd.mobile.util.AppLogger;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.NetworkUtil;
import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;

/**
 * An empty keyword means a fresh load that replaces the list; otherwise results are appended.
 */
class DingDingListCallback extends ApiCallback {

	final DingDingAct activity;
	final String keyword;

	DingDingListCallback(DingDingAct activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public void onFailure(ApiError error, String message) {
		activity.finishLoading();

		// On failure the items already shown stay; the empty view appears only when there are
		// none.
		if (activity.items.size() > 0) {
			activity.pullListView.setMode(RefreshMode.BOTH);
		} else {
			activity.pullListView.setMode(RefreshMode.PULL_FROM_START);
			String msg = activity.getString(2131427455);
			int iconId;
			// The message and icon depend on whether the network is reachable.
			if (NetworkUtil.isNetworkAvailable(activity)) {
				msg = activity.getString(2131427455);
				iconId = 2130837699;
			} else {
				msg = activity.getString(2131427453);
				iconId = 2130837687;
			}
			activity.showEmptyView(msg, iconId);
		}

		AppLogger.info(message);
	}

	@Override
	public void onSuccess(ApiResponse response) {
		String tip = "";
		LazyPageResult page = JsonParser.parseWeiboPage((String) response.body);
		if (page != null && page.getCode() == 0) {
			// An empty fresh load shows the empty-list message and keeps it as tip; an empty
			// appended page only toasts that nothing more is left.
			if (page.getItems().isEmpty()) {
				if (TextUtils.isEmpty(keyword)) {
					// 列表空数据
					tip = activity.getString(2131427458);
					AppUtils.showToast(activity, tip);
				} else {
					// 已全部加载完，没有更多数据
					AppUtils.showToast(activity,
							activity.getString(2131427460));
				}
			}
			if (TextUtils.isEmpty(keyword)) {
				activity.items.clear();
			}
			activity.items.addAll(page.getItems());
		}

		// Refresh mode and empty view follow the list after merging, so a bad response with no
		// items still shows the empty view.
		if (activity.items.size() > 0) {
			activity.pullListView.setMode(RefreshMode.BOTH);
		} else {
			activity.pullListView.setMode(RefreshMode.PULL_FROM_START);
			String msg = tip;
			if (TextUtils.isEmpty(msg)) {
				msg = activity.getString(2131427458);
			}
			activity.showEmptyView(msg, 2130837699);
		}
		activity.adapter.notifyDataSetChanged();
		activity.finishLoading();
	}
}
