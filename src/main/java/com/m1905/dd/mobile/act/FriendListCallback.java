/*
 * Fills the HomePageAct feed from a page of posts and picks the list's refresh mode and empty
 * state from the outcome. An empty keyword means a refresh that replaces feedItems, while a
 * non-empty keyword appends the results. Both callbacks hide the loading view, and pull-up loading
 * (BOTH) is enabled only while the feed holds items.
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

class FriendListCallback extends ApiCallback {

	final HomePageAct activity;
	final String keyword;

	FriendListCallback(HomePageAct activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public void onFailure(ApiError error, String errorMessage) {
		activity.hideLoading();
		// Items already loaded stay visible after a failed load; the empty state is shown only
		// when the feed is empty.
		if (activity.feedItems.size() > 0) {
			activity.refreshList.setMode(RefreshMode.BOTH);
		} else {
			activity.refreshList.setMode(RefreshMode.PULL_FROM_START);
			activity.getString(R.string.load_error_weibolist_type);
			String hint;
			int drawableRes = R.drawable.empty_friend_followed;
			// The message and icon depend on connectivity: a reachable network gets the generic
			// load error, and no network gets the no-network text and icon.
			if (NetworkUtil.isNetworkAvailable(activity)) {
				hint = activity.getString(R.string.load_error_weibolist_type);
			} else {
				hint = activity.getString(R.string.load_error_no_network);
				drawableRes = R.drawable.empty_no_network;
			}
			activity.showEmptyState(hint, drawableRes);
		}
		AppLogger.info(errorMessage);
	}

	@Override
	public void onSuccess(ApiResponse response) {
		String hint = "";
		final LazyPageResult homeList = JsonParser
				.parseWeiboPage((String) response.result);
		// A null page or a non-zero code leaves feedItems untouched and falls through to the
		// empty-state check below.
		if (homeList != null && homeList.getCode() == 0) {
			if (homeList.getItems().isEmpty()) {
				if (TextUtils.isEmpty(keyword)) {
					hint = activity.getString(R.string.load_error_fans_type);
					AppUtils.showToast(activity, hint);
				} else {
					hint = activity.getString(R.string.my_weibolist_search_fail);
					AppUtils.showToast(activity, hint);
					// Clearing hint makes an empty feed fall back to the fans message below, so
					// the search-fail text appears only as a toast. Example: keyword "abc" with no
					// hits and an empty feed shows that toast, then load_error_fans_type in the
					// empty view.
					hint = "";
				}

			}
			if (TextUtils.isEmpty(keyword))
				activity.feedItems.clear();
			activity.feedItems.addAll(homeList.getItems());
		}
		if (activity.feedItems.size() > 0) {
			activity.refreshList.setMode(RefreshMode.BOTH);
		} else {
			activity.refreshList.setMode(RefreshMode.PULL_FROM_START);
			if (TextUtils.isEmpty(hint))
				hint = activity.getString(R.string.load_error_fans_type);
			activity.showEmptyState(hint, R.drawable.empty_friend_followed);
		}
		// Notifies the adapter on every path, including failed parses, once feedItems is settled.
		activity.feedAdapter.notifyDataSetChanged();
		activity.hideLoading();
	}
}
