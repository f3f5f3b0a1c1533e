/*
 * Handles one feed request for DingDingAct. On success it merges a parsed page of weibos into the
 * activity's items; on failure it keeps what is shown. Either way it sets the refresh mode, shows
 * an empty view if nothing is listed and ends loading. An empty keyword replaces the list and any
 * other value appends.
 */
package com.m1905.dd.mobile.act;

import android.text.TextUtils;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.LazyPageResult;
import com.m1905.dd.mobile.library.RefreshMode;
import com.m1905.dd.mobile.parser.JsonParser;
import com.m1905.dd.mobile.util.AppLogger;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.NetworkUtil;
import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;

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

		// When items are already shown, both pull directions stay enabled; an empty list gets
		// pull-from-start and an empty view whose text and icon depend on network availability.
		if (activity.items.size() > 0) {
			activity.pullListView.setMode(RefreshMode.BOTH);
		} else {
			activity.pullListView.setMode(RefreshMode.PULL_FROM_START);
			String msg = activity.getString(R.string.list_load_failed);
			int iconId;
			if (NetworkUtil.isNetworkAvailable(activity)) {
				msg = activity.getString(R.string.list_load_failed);
				iconId = R.drawable.ic_search_no_result;
			} else {
				msg = activity.getString(R.string.list_no_network);
				iconId = R.drawable.ic_network_error;
			}
			activity.showEmptyView(msg, iconId);
		}

		AppLogger.info(message);
	}

	@Override
	public void onSuccess(ApiResponse response) {
		String tip = "";
		LazyPageResult page = JsonParser.parseWeiboPage((String) response.body);
		// A null parse or a non-zero code leaves items unchanged, but the mode and empty-view step
		// below still runs.
		if (page != null && page.getCode() == 0) {
			if (page.getItems().isEmpty()) {
				// With an empty keyword, an empty page means nothing to show and the tip is kept
				// for the empty view; with a keyword, it only brings the no-more toast.
				if (TextUtils.isEmpty(keyword)) {
					// 列表空数据
					tip = activity.getString(R.string.list_empty);
					AppUtils.showToast(activity, tip);
				} else {
					// 已全部加载完，没有更多数据
					AppUtils.showToast(activity,
							activity.getString(R.string.list_no_more));
				}
			}
			// Only an empty keyword clears the list, so with a keyword 20 items followed by a page
			// of 10 leaves 30.
			if (TextUtils.isEmpty(keyword)) {
				activity.items.clear();
			}
			activity.items.addAll(page.getItems());
		}

		if (activity.items.size() > 0) {
			activity.pullListView.setMode(RefreshMode.BOTH);
		} else {
			activity.pullListView.setMode(RefreshMode.PULL_FROM_START);
			String msg = tip;
			if (TextUtils.isEmpty(msg)) {
				msg = activity.getString(R.string.list_empty);
			}
			activity.showEmptyView(msg, R.drawable.ic_search_no_result);
		}
		activity.adapter.notifyDataSetChanged();
		activity.finishLoading();
	}
}
