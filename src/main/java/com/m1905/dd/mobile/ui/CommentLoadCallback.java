/*
 * Handles the result of loading one page of comments for the owning detail fragment. On success
 * the body is parsed into a page: a good first page replaces the fragment's list and a later page
 * is appended to it, and only then is the fragment's page number updated. Both callbacks end by
 * choosing the refresh mode from whether any items are held: with items, pulling from the end
 * stays on; with none, refresh is disabled and an empty view is shown.
 */
package com.m1905.dd.mobile.ui;

import android.text.TextUtils;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.library.RefreshMode;
import com.m1905.dd.mobile.model.PageResult;
import com.m1905.dd.mobile.parser.CommentParser;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.NetworkUtil;
import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;

class CommentLoadCallback extends ApiCallback {
	
	/**
	 * 宿主
	 */
	final DingDingDetailFragment owner;
	
	/**
	 * 当前目标页码
	 */
	final int page;
	
	CommentLoadCallback(DingDingDetailFragment owner, int page) {
		this.owner = owner;
		this.page = page;
	}

	@Override
	public void onFailure(ApiError error, String msg) {
		owner.finishRefresh();
		// A failure keeps any items already shown; only an empty list switches to the empty view.
		if(owner.items.size() > 0) {
			owner.refreshView.setMode(RefreshMode.PULL_FROM_END);
		} else {
			owner.refreshView.setMode(RefreshMode.DISABLED);
			String emptyString = owner.activity.getString(R.string.server_timeout);
			int emptyResId;
			// With a network the failure is shown as a server timeout, and without one the offline
			// text and icon are used.
			if(NetworkUtil.isNetworkAvailable(owner.activity)) {
				emptyString = owner.activity.getString(R.string.server_timeout);
				emptyResId = R.drawable.empty_page_icon;
			} else {
				emptyString = owner.activity.getString(R.string.network_unavailable);
				emptyResId = R.drawable.net_disconnected_icon;
			}
			owner.showEmpty(emptyString, emptyResId);
		}
	}

	@Override
	public void onSuccess(ApiResponse apiResponse) {
		String emptyString = "";
		PageResult result = CommentParser.parseCommentPage((String)apiResponse.body);
		// A null result or a nonzero code skips every list change, so the branch below decides
		// only from the items already held.
		if(result != null && result.getCode() == 0) {
			if(result.getItems().isEmpty()) {
				// An empty later page only shows a toast; an empty first page sets the first-page
				// empty text used below.
				if(page > 1) {
					//已经没有更多
					AppUtils.showToast(owner.activity, owner.activity.getString(R.string.no_more_data));
					System.out.println("走的1");
				} else {
					emptyString = "还没有评论，快抢沙发吧！";
					System.out.println("走的2");
				}
			}
			owner.page = page;
			// Page 1 clears before adding, so a refresh replaces the list, while loading page 3
			// after page 2 appends.
			if(owner.page == 1) {
				owner.items.clear();
				System.out.println("走的3");
			}
			owner.items.addAll(result.getItems());
			System.out.println("走的4");
		}
		if(owner.items.size() > 0) {
			owner.refreshView.setMode(RefreshMode.PULL_FROM_END);
			System.out.println("走的5");
		} else {
			owner.refreshView.setMode(RefreshMode.DISABLED);
			// Falls back to the generic empty text unless an empty first page set one, e.g. after
			// a failed parse with no items held.
			if(TextUtils.isEmpty(emptyString)) {
				emptyString = owner.activity.getString(R.string.empty_items);
			}
			System.out.println("走的6");
			owner.showEmpty(emptyString, R.drawable.empty_page_icon);
		}
		owner.adapter.notifyDataSetChanged();
		System.out.println("走的7");
		owner.finishRefresh();
	}

}
