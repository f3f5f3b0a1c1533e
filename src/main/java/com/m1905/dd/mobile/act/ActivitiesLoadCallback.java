/*
 * Handles the result of one page request for the list in ActivitiesAct. It merges parsed items
 * into the activity's shared activities list and sets the pull-to-refresh mode and empty view to
 * match. The page number is fixed at construction, so each request needs its own callback. A page
 * of 1 replaces the list and any other page appends to it.
 */
package com.m1905.dd.mobile.act;

import android.text.TextUtils;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.ActListResponse;
import com.m1905.dd.mobile.library.RefreshMode;
import com.m1905.dd.mobile.parser.ResponseParser;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.NetworkUtil;
import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;

class ActivitiesLoadCallback extends ApiCallback {

	final ActivitiesAct activity;
	final int page;

	ActivitiesLoadCallback(ActivitiesAct activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void onFailure(ApiError error, String message) {
		activity.hideProgress();
		// With nothing shown yet, a failure allows pull-from-start only and shows an empty view
		// whose text and icon depend on network availability; with items shown, both pull
		// directions stay enabled.
		if (activity.activities.isEmpty()) {
			activity.refreshListView.setMode(RefreshMode.PULL_FROM_START);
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
		} else {
			activity.refreshListView.setMode(RefreshMode.BOTH);
		}
	}

	@Override
	public void onSuccess(ApiResponse response) {

		ActListResponse up = ResponseParser
				.parseActivityListResponse((String) response.body);

		String tip = "";
		// A null parse result or a non-zero code skips the merge and leaves the list as it was,
		// but the adapter refresh and mode update below still run.
		if (up != null && up.getCode() == 0) {
			if (up.getItems().isEmpty()) {
				// An empty page past the first only shows a toast; an empty first page also fills
				// tip, which is reused below as the empty-view text.
				if (page > 1) {
					// 已全部加载完，没有更多数据
					AppUtils.showToast(activity,
							activity.getString(R.string.list_no_more));
				} else {
					tip = activity.getString(R.string.list_empty);
					AppUtils.showToast(activity, tip);
				}
			}
			// pageIndex changes only when the response parses with code 0, so a failed request
			// leaves it untouched.
			activity.pageIndex = page;

			// Clearing after the empty check and before addAll makes page 1 a full replacement,
			// e.g. a refresh returning 3 items leaves exactly those 3.
			if (activity.pageIndex == 1) {
				activity.activities.clear();
			}

			activity.activities.addAll(up.getItems());
		}

		activity.adapter.notifyDataSetChanged();

        // The mode is chosen from the merged list, not the page, so an empty page 3 after 20 items
        // keeps BOTH and shows no empty view.
        if(activity.activities.isEmpty()) {
            activity.refreshListView.setMode(RefreshMode.PULL_FROM_START);
            String msg = tip;
            if (TextUtils.isEmpty(tip)) {
                msg = activity.getString(R.string.list_empty);
            }
            activity.showEmptyView(msg, R.drawable.ic_search_no_result);
        } else {
            activity.refreshListView.setMode(RefreshMode.BOTH);
        }

		activity.hideProgress();

	}
}
