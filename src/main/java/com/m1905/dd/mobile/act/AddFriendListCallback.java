/*
 * Handles the result of a paged friend-search request for the activity, merging each page into the
 * shared friends list and choosing between the list and the empty or error panel. When a later
 * page (page > 1) fails or comes back empty, page is decremented so the counter again names the
 * last page that loaded. Both outcomes then set the pull-to-refresh mode from pageInfo, hide the
 * progress view and end any refresh in progress.
 */
package com.m1905.dd.mobile.act;

import android.view.View;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.library.RefreshMode;
import com.m1905.dd.mobile.parser.FollowParser;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.AppLogger;
import com.m1905.dd.mobile.util.NetworkUtil;
import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;

class AddFriendListCallback extends ApiCallback {
    final AddFriendAct activity;

    AddFriendListCallback(AddFriendAct addFriendAct) {
        this.activity = addFriendAct;
    }

    public void onFailure(ApiError apiError, String message) {
        // A failure on a later page keeps the loaded list visible and only shows a toast; for
        // example, page 3 failing sets page back to 2.
        if (this.activity.page > 1) {
            this.activity.page--;
            this.activity.refreshList.setVisibility(View.VISIBLE);
            this.activity.searchLayout.setVisibility(View.GONE);
            AppUtils.showToast(this.activity, "数据加载失败");
        } else {
            // A first-page failure hides the list and shows the empty panel, with its text and
            // image chosen by whether the network is reachable at all.
            this.activity.showContent();
            if (NetworkUtil.isNetworkAvailable(this.activity)) {
                this.activity.refreshList.setVisibility(View.GONE);
                this.activity.emptyText.setText("刷新失败，再试试");
                this.activity.emptyText.setTextColor(this.activity.getResources().getColor(
                        R.color.empty_hint_text));
                this.activity.emptyImage.setBackgroundResource(R.drawable.ic_search_no_result);
                this.activity.searchLayout.setVisibility(View.VISIBLE);
            } else {
                this.activity.refreshList.setVisibility(View.GONE);
                this.activity.emptyText.setText("您还未连接网络，轻触刷新");
                this.activity.emptyText.setTextColor(this.activity.getResources().getColor(
                        R.color.empty_hint_text));
                this.activity.emptyImage.setBackgroundResource(R.drawable.ic_nonetwork);
                this.activity.searchLayout.setVisibility(View.VISIBLE);
            }
        }
        // pageInfo here may still hold the last successful response. Pull-up loading (BOTH) stays
        // on until page equals the total page count: page 2 of 5 gives BOTH, and page 5 of 5 gives
        // PULL_FROM_START.
        if (this.activity.pageInfo != null) {
            if (this.activity.page != this.activity.pageInfo.getTotalPages()) {
                this.activity.refreshList.setMode(RefreshMode.BOTH);
            } else {
                this.activity.refreshList.setMode(RefreshMode.PULL_FROM_START);
            }
        } else {
            this.activity.refreshList.setMode(RefreshMode.PULL_FROM_START);
        }
        AppLogger.error(message);
        this.activity.hideProgress();
        // onRefreshComplete is called only while a refresh is running, which dismisses the pull
        // header after a pull-triggered load.
        if (this.activity.refreshList.isRefreshing()) {
            this.activity.refreshList.onRefreshComplete();
        }
    }

    public void onSuccess(ApiResponse apiResponse) {
        // Each response overwrites pageInfo, so a null parse also discards the earlier page data
        // that the mode choice below depends on.
        this.activity.pageInfo = FollowParser.parseFollowUserPage((String) apiResponse.result);
        if (this.activity.pageInfo != null) {
            if (!(this.activity.pageInfo.getItems().isEmpty())) {
                // Page 1 replaces the list and later pages append, so friends grows page by page.
                if (this.activity.page == 1) {
                    this.activity.friends.clear();
                }
                if (this.activity.page != this.activity.pageInfo.getTotalPages()) {
                    this.activity.refreshList.setMode(RefreshMode.BOTH);
                } else {
                    this.activity.refreshList.setMode(RefreshMode.PULL_FROM_START);
                }
                this.activity.friends.addAll(this.activity.pageInfo.getItems());
                this.activity.showContent();
                this.activity.searchLayout.setVisibility(View.GONE);
                this.activity.refreshList.setVisibility(View.VISIBLE);
            } else if (this.activity.page > 1) {
                this.activity.page--;
                this.activity.showContent();
                this.activity.refreshList.setVisibility(View.VISIBLE);
                this.activity.searchLayout.setVisibility(View.GONE);
                AppUtils.showToast(this.activity, "数据加载失败");
            } else {
                // An empty first page shows the no-result panel instead of an empty list.
                this.activity.showContent();
                this.activity.refreshList.setVisibility(View.GONE);
                this.activity.emptyText.setText(this.activity.getResources().getString(R.string.search_user_empty));
                this.activity.emptyImage.setBackgroundResource(R.drawable.ic_search_no_result);
                this.activity.searchLayout.setVisibility(View.VISIBLE);
            }

        } else if (this.activity.page > 1) {
            this.activity.page--;
            this.activity.showContent();
            this.activity.refreshList.setVisibility(View.VISIBLE);
            this.activity.searchLayout.setVisibility(View.GONE);
            AppUtils.showToast(this.activity, "数据加载失败");
        } else {
            this.activity.showContent();
            this.activity.refreshList.setVisibility(View.GONE);
            this.activity.emptyText.setText(this.activity.getResources().getString(R.string.search_user_empty));
            this.activity.emptyImage.setBackgroundResource(R.drawable.ic_search_no_result);
            this.activity.searchLayout.setVisibility(View.VISIBLE);
        }
        // The mode is settled here for every outcome from the freshly parsed pageInfo; a null
        // parse leaves only pull-down refresh.
        if (this.activity.pageInfo != null
                && this.activity.page != this.activity.pageInfo.getTotalPages()) {
            this.activity.refreshList.setMode(RefreshMode.BOTH);
        } else {
            this.activity.refreshList.setMode(RefreshMode.PULL_FROM_START);
        }
        // The adapter is notified after every response so the list view matches the clear or
        // append done on friends.
        this.activity.adapter.notifyDataSetChanged();
        this.activity.hideProgress();
        if (this.activity.refreshList.isRefreshing()) {
            this.activity.refreshList.onRefreshComplete();
        }
    }
}
