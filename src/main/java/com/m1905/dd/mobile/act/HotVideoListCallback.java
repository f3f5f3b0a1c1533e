/*
 * Loads search results into HotVideoAct's grid and switches between the grid and an empty panel. A
 * non-empty result replaces gridItems and shows the grid. An empty result, an unparseable reply or
 * a request failure hides the grid and shows the panel with a matching icon and message. The
 * loading view is hidden first on both success and failure.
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

class HotVideoListCallback extends ApiCallback {

	final HotVideoAct activity;

	HotVideoListCallback(HotVideoAct activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(ApiError error, String errorMessage) {
		activity.hideLoading();
		// With a network the failure is shown as a retryable load error; without one, the panel
		// asks the user to connect and tap to refresh.
		if (NetworkUtil.isNetworkAvailable(activity)) {// 判断网络是否连接
			activity.resultGrid.setVisibility(View.GONE);
			activity.emptyIcon.setBackgroundResource(R.drawable.search_empty);
			activity.emptyText.setTextColor(activity.getResources().getColor(
					R.color.common_color));
			activity.emptyText.setText("刷新失败，再试试");
			activity.emptyPanel.setVisibility(View.VISIBLE);
		} else {
			activity.resultGrid.setVisibility(View.GONE);
			activity.emptyText.setText("您还未连接网络，轻触刷新");
			activity.emptyText.setTextColor(activity.getResources().getColor(
					R.color.common_color));
			activity.emptyIcon
					.setBackgroundResource(R.drawable.search_no_network);
			activity.emptyPanel.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onSuccess(ApiResponse response) {
		activity.hideLoading();
		final ListHolder homeList = JsonParser
				.parseSearchResult((String) response.result);
		if (homeList != null) {
			if (!homeList.getItems().isEmpty()) {
				activity.gridItems.clear();
				activity.gridItems.addAll(homeList.getItems());
				activity.resultGrid.setVisibility(View.VISIBLE);
				activity.emptyPanel.setVisibility(View.GONE);
			} else {
				activity.resultGrid.setVisibility(View.GONE);
				activity.emptyIcon.setBackgroundResource(R.drawable.search_empty);
				activity.emptyText.setTextColor(activity.getResources()
						.getColor(R.color.common_color));
				activity.emptyText.setText(activity.getResources().getString(
						R.string.load_error_list_webdata));
				activity.emptyPanel.setVisibility(View.VISIBLE);
			}
		} else {
			activity.resultGrid.setVisibility(View.GONE);
			activity.emptyIcon.setBackgroundResource(R.drawable.search_empty);
			activity.emptyText.setTextColor(activity.getResources().getColor(
					R.color.common_color));
			activity.emptyText.setText(activity.getResources().getString(
					R.string.load_error_list_webdata));
			activity.emptyPanel.setVisibility(View.VISIBLE);
		}

		// Runs after both branches, so the adapter is notified whenever gridItems may have been
		// replaced above.
		activity.gridAdapter.notifyDataSetChanged();
	}
}
