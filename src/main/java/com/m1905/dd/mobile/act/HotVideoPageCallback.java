/*
 * Loads search results into HotVideoAct's list view and uses the retry panel for empty and failed
 * loads. Both callbacks hide the loading view and bring up the list panel through showListPanel
 * before choosing between the list and the retry panel. On success listItems is replaced whole,
 * even by an empty page. A reply that does not parse leaves listItems and every view as they were.
 */
package com.m1905.dd.mobile.act;

import android.view.View;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.ListHolder;
import com.m1905.dd.mobile.parser.JsonParser;
import com.m1905.dd.mobile.util.NetworkUtil;
import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;

class HotVideoPageCallback extends ApiCallback {

	final HotVideoAct activity;

	HotVideoPageCallback(HotVideoAct activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(ApiError error, String errorMessage) {
		activity.hideLoading();
		activity.showListPanel();
		// The message and icon follow connectivity: a reachable network shows a retryable load
		// error, and no network shows the connect-and-tap text with the no-network icon.
		if (NetworkUtil.isNetworkAvailable(activity)) {// 判断网络是否连接
			activity.resultList.setVisibility(View.GONE);
			activity.retryIcon.setBackgroundResource(R.drawable.search_empty);
			activity.retryText.setTextColor(activity.getResources().getColor(
					R.color.common_color));
			activity.retryText.setText("刷新失败，再试试");
			activity.retryPanel.setVisibility(View.VISIBLE);
		} else {
			activity.resultList.setVisibility(View.GONE);
			activity.retryText.setText("您还未连接网络，轻触刷新");
			activity.retryText.setTextColor(activity.getResources().getColor(
					R.color.common_color));
			activity.retryIcon
					.setBackgroundResource(R.drawable.search_no_network);
			activity.retryPanel.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onSuccess(ApiResponse response) {
		activity.hideLoading();
		final ListHolder homeList = JsonParser
				.parseSearchResult((String) response.result);
		if (homeList != null) {
			// Clearing before adding means each reply replaces the list instead of appending to
			// it.
			activity.listItems.clear();
			activity.listItems.addAll(homeList.getItems());
			// Checking listItems after the copy makes an empty page show the retry panel with the
			// no-data text.
			if (!activity.listItems.isEmpty()) {
				activity.showListPanel();
				activity.resultList.setVisibility(View.VISIBLE);
				activity.retryIcon.setBackgroundResource(R.drawable.search_empty);
				activity.retryText.setTextColor(activity.getResources()
						.getColor(R.color.common_color));
				activity.retryPanel.setVisibility(View.GONE);
			} else {
				activity.showListPanel();
				activity.resultList.setVisibility(View.GONE);
				activity.retryIcon.setBackgroundResource(R.drawable.search_empty);
				activity.retryText.setTextColor(activity.getResources()
						.getColor(R.color.common_color));
				activity.retryText.setText(activity.getResources().getString(
						R.string.load_error_list_webdata));
				activity.retryPanel.setVisibility(View.VISIBLE);
			}
		}
		// Notifies the adapter even when the parse failed and nothing changed.
		activity.listAdapter.notifyDataSetChanged();
	}

}
