/*
 * Merges one page of MessageAct's list from the server reply into the activity's items. It then
 * sets the pull-to-refresh mode, refreshes the adapter and hides loading. page is the page number
 * this request asked for.
 */
package com.m1905.dd.mobile.act;

import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.ActListResponse;
import com.m1905.dd.mobile.parser.ResponseParser;
import com.m1905.dd.mobile.library.RefreshMode;
import com.m1905.dd.mobile.util.AppLogger;
import com.m1905.dd.mobile.util.AppUtils;

class MessageListCallback extends ApiCallback {
	final MessageAct activity;
	final int page;

	MessageListCallback(MessageAct messageactivity, int p) {
		activity = messageactivity;
		page = p;
	}

	@Override
	public void onSuccess(ApiResponse apiresponse) {
		ActListResponse actListResponse = ResponseParser
				.parseActivityListResponse((String) apiresponse.result);
		if (actListResponse != null && actListResponse.getCode() == 0) {
			// An empty page after the first only shows a toast; pageIndex still moves to that
			// page.
			if (actListResponse.getItems().isEmpty() && page > 1)
				AppUtils.showToast(activity, "暂无更多数据");
			activity.pageIndex = page;
			// Page 1 replaces the list and later pages append. Example: page 1 with 10 items and
			// then page 2 with 10 gives 20.
			if (activity.pageIndex == 1)
				activity.items.clear();
			activity.items.addAll(actListResponse.getItems());
		}
		// The mode follows the whole list after merging, not this reply alone. With items, pulling
		// works in both directions; with none, only pulling from the start works, and an
		// empty-state view is shown.
		if (activity.items.size() > 0) {
			activity.refreshList.setMode(RefreshMode.BOTH);
		} else {
			activity.refreshList.setMode(RefreshMode.PULL_FROM_START);
			activity.showEmptyState("暂无数据，下拉刷新数据",
					R.drawable.ic_search_no_result);
		}
		activity.adapter.notifyDataSetChanged();
		activity.hideLoading();
	}

	@Override
	public void onFailure(ApiError apierror, String s) {
		// A failure leaves items and pageIndex unchanged and only adjusts the mode and empty
		// state.
		activity.hideLoading();
		if (activity.items.size() > 0)
			activity.refreshList.setMode(RefreshMode.BOTH);
		else {
			activity.refreshList.setMode(RefreshMode.PULL_FROM_START);
			activity.showEmptyState("网络错误，下拉刷新数据",
					R.drawable.ic_network_error);
		}
		AppLogger.info(s);
	}
}
