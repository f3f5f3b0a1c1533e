/*
 * Applies the result of one WeiboListFragment page request, keyed by the page index it was created
 * with. On success with code 0 it records that page, clears items for page 1 and appends the
 * parsed rows. After success or failure, remaining rows keep pulling from the end enabled. With no
 * rows, pulling is disabled and the empty view shows a message chosen by the outcome. All strings
 * come from the fragment's stored activity.
 */
package com.m1905.dd.mobile.ui;

import android.text.TextUtils;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.library.Mode;
import com.m1905.dd.mobile.model.PageListResult;
import com.m1905.dd.mobile.parser.CommentParser;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.NetworkUtil;
import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;

class WeiboRequestCallback extends ApiCallback {
	final WeiboListFragment fragment;
	final int page;

	WeiboRequestCallback(WeiboListFragment weiboListFragment,
			int pageIndex) {

		fragment = weiboListFragment;
		page = pageIndex;
	}

	@Override
	public void onFailure(ApiError apierror, String errorMsg) {
		String msg;
		int drawableId;

		fragment.onLoadFinished();

		// A failure with rows already shown keeps them and page unchanged, so the user can pull
		// again.
		if (fragment.items.size() > 0)
			fragment.refreshView.setMode(Mode.PULL_FROM_END);
		else {
			fragment.refreshView.setMode(Mode.DISABLED);
			fragment.activity.getString(R.string.page_load_failed);
			// When the network is up the failure shows page_load_failed; otherwise the no-network
			// text and icon.
			if (NetworkUtil.isNetworkAvailable(fragment.activity)) {
				msg = fragment.activity.getString(R.string.page_load_failed);
				drawableId = R.drawable.fail_xiaodian_gray;
			} else {
				msg = fragment.activity.getString(R.string.page_no_network);
				drawableId = R.drawable.ic_nonetwork_gray;
			}
			fragment.showEmpty(msg, drawableId);
		}

	}

	@Override
	public void onSuccess(ApiResponse apiresponse) {
		String msg;
		msg = "";
		PageListResult pageList = CommentParser.parseReplyPage((String) apiresponse.result);
		// A null parse or nonzero code skips the update and leaves msg empty, so with no rows the
		// empty view falls back to page_empty.
		if (pageList != null && pageList.getCode() == 0) {
			if (pageList.getItems().isEmpty()) {
				if (page > 1) {
					AppUtils.showToast(fragment.activity, fragment.activity.getString(R.string.page_no_more));
					msg = "";
				} else {
					// An empty first page shows this fixed literal instead of page_empty.
					msg = "快点赞吧！";
				}
			} else
				msg = "";
			// An empty later page still advances fragment.page: an empty page 3 sets it to 3,
			// shows the no-more toast and keeps the rows.
			fragment.page = page;
			if (fragment.page == 1) {
				fragment.items.clear();
			}
			fragment.items.addAll(pageList.getItems());
		}

		if (fragment.items.size() > 0)
			fragment.refreshView.setMode(Mode.PULL_FROM_END);
		else {
			fragment.refreshView.setMode(Mode.DISABLED);

			if (TextUtils.isEmpty(msg))
				msg = fragment.activity.getString(R.string.page_empty);

			fragment.showEmpty(msg, R.drawable.fail_xiaodian_gray);
		}

		// The adapter is notified before onLoadFinished ends the refresh animation.
		fragment.adapter.notifyDataSetChanged();
		fragment.onLoadFinished();
	}
}
