/*
 * Applies a follow-page response to FansFragment by writing its page, pageInfo, dataList, refresh
 * view and empty-panel fields directly. A failed, empty or unparsable later page steps page back
 * by one, keeps the list and shows a toast. The same outcome on the first page hides the list and
 * shows the empty panel, with wording chosen by network availability. Failures and non-empty pages
 * set the refresh mode from page against pageInfo's total, every outcome ends with finishRefresh,
 * and onStart and onLoading only log.
 */
package com.m1905.dd.mobile.ui;

import android.view.View;

import com.m1905.net.http.callback.ApiCallback;
import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.library.RefreshMode;
import com.m1905.dd.mobile.parser.FollowParser;
import com.m1905.dd.mobile.util.AppLogger;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.NetworkUtil;

/**
 * 列表分页请求的回调
 * 根据返回结果更新列表数据、刷新模式以及空白页的状态。
 */
class ListRequestCallback extends ApiCallback {
	/**
	 * Fragment whose fields this callback edits; its page field holds the page that was requested.
	 */
	final FansFragment owner;

	ListRequestCallback(FansFragment followFragment) {
		owner = followFragment;
	}

	@Override
	public void onFailure(ApiError error, String msg) {
		// Rolling page back by one, e.g. from 4 to 3, undoes the step to the failed page while the
		// rows already loaded stay visible.
		if (owner.page > 1) {
			owner.page -= 1;
			owner.refreshView.setVisibility(View.VISIBLE);
			owner.emptyLayout.setVisibility(View.GONE);
			AppUtils.showToast(owner.getActivity(), "请求失败");
			AppLogger.info(msg);
		} else {
			// On a first-page failure the list is hidden, and the text and icon say whether the
			// request failed with a connection present or there was no connection.
			if (NetworkUtil.isNetworkAvailable(owner.getActivity())) {
				owner.refreshView.setVisibility(View.GONE);
				owner.emptyText.setText("刷新失败，再试试");
				owner.emptyText.setTextColor(owner.getActivity().getResources().getColor(R.color.emptytext));
				owner.emptyImage.setBackgroundResource(R.drawable.circle_timeout);

				owner.emptyLayout.setVisibility(View.VISIBLE);
			} else {
				owner.refreshView.setVisibility(View.GONE);
				owner.emptyText.setText("您还未连接网络，轻触刷新");
				owner.emptyText.setTextColor(owner.getActivity().getResources().getColor(R.color.emptytext));
				owner.emptyImage.setBackgroundResource(R.drawable.circle_no_network);
				owner.emptyLayout.setVisibility(View.VISIBLE);
			}
		}

		// pageInfo is whatever the last onSuccess parsed, possibly null; on the last page only
		// pull-down is allowed, otherwise both, e.g. page 3 of 3 gives PULL_FROM_START and page 2
		// of 3 gives BOTH.
		if (owner.pageInfo != null) {
			if (owner.page == owner.pageInfo.getTotalPages()) {
				owner.refreshView.setMode(RefreshMode.PULL_FROM_START);
			}else{
				owner.refreshView.setMode(RefreshMode.BOTH);
			}
		}else{
			owner.refreshView.setMode(RefreshMode.PULL_FROM_START);
		}
		owner.finishRefresh();
	}

	@Override
	public void onSuccess(ApiResponse resp) {
		// pageInfo is overwritten with the parse result even when it is null, and onFailure reads
		// it later.
		owner.pageInfo = FollowParser.parseFollowPage((String) resp.result);
		if (owner.pageInfo != null) {
			// An empty page is handled like a failure: a later page rolls back and shows a toast,
			// and a first page shows the no-content or no-network panel.
			if (owner.pageInfo.getItems().isEmpty()) {

				if (owner.page > 1) {
					owner.page -= 1;
					owner.refreshView.setVisibility(View.VISIBLE);
					owner.emptyLayout.setVisibility(View.GONE);
					AppUtils.showToast(owner.getActivity(), "数据加载失败");
				} else {
					// 第一页数据为空
					if (NetworkUtil.isNetworkAvailable(owner.getActivity())) {
						owner.refreshView.setVisibility(View.GONE);
						owner.emptyText.setText(owner.getResources().getString(R.string.no_content));
						owner.emptyImage.setBackgroundResource(R.drawable.circle_timeout);
						owner.emptyLayout.setVisibility(View.VISIBLE);
					} else {
						owner.refreshView.setVisibility(View.GONE);
						owner.emptyText.setText("您还未连接网络，轻触刷新");
						owner.emptyText.setTextColor(owner.getActivity().getResources().getColor(R.color.emptytext));
						owner.emptyImage.setBackgroundResource(R.drawable.circle_no_network);
						owner.emptyLayout.setVisibility(View.VISIBLE);
					}
				}
			} else {
				// Page 1 replaces the rows; later pages append after them.
				if (owner.page == 1) {
					owner.dataList.clear();
				}
				// Uses the same last-page rule as onFailure; this is the only success path that
				// changes the mode.
				if (owner.page == owner.pageInfo.getTotalPages()) {
					owner.refreshView.setMode(RefreshMode.PULL_FROM_START);
				}else{
					owner.refreshView.setMode(RefreshMode.BOTH);
				}
				owner.dataList.addAll(owner.pageInfo.getItems());
				owner.refreshView.setVisibility(View.VISIBLE);
			}
		} else {
			// A response that does not parse is handled the same way as an empty page.
			if (owner.page > 1) {
				owner.page -= 1;
				owner.refreshView.setVisibility(View.VISIBLE);
				owner.emptyLayout.setVisibility(View.GONE);
				AppUtils.showToast(owner.getActivity(), "数据加载失败");
			} else {
				// 第一页数据为空
				if (NetworkUtil.isNetworkAvailable(owner.getActivity())) {
					owner.refreshView.setVisibility(View.GONE);
					owner.emptyText.setText(owner.getResources().getString(R.string.no_content));
					owner.emptyImage.setBackgroundResource(R.drawable.circle_timeout);
					owner.emptyLayout.setVisibility(View.VISIBLE);
				} else {
					owner.refreshView.setVisibility(View.GONE);
					owner.emptyText.setText("您还未连接网络，轻触刷新");
					owner.emptyText.setTextColor(owner.getActivity().getResources().getColor(R.color.emptytext));
					owner.emptyImage.setBackgroundResource(R.drawable.circle_no_network);
					owner.emptyLayout.setVisibility(View.VISIBLE);
				}
			}
		}

		// The adapter is notified on every outcome, including ones that changed no rows, and
		// finishRefresh runs last.
		owner.adapter.notifyDataSetChanged();
		owner.finishRefresh();
	}

	@Override
	public void onLoading(long totalSize, long transReceived, boolean upload) {
		// Logs bytes moved against the total, labelled upload or reply by direction.
		if (upload)
			AppLogger.info("upload: " + transReceived + "/" + totalSize);
		else
			AppLogger.info("reply: " + transReceived + "/" + totalSize);
	}

	@Override
	public void onStart() {
		AppLogger.info("conn...");
	}
}
