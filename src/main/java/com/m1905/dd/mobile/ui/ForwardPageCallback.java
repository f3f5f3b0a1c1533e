/*
 * Applies one page response to ForwardListFragment: a good page replaces or extends the rows, then
 * the refresh mode and empty panel are set from whether any rows remain, and finishRefresh closes
 * the indicator. A failure keeps the rows already held and only shows the error panel when there
 * are none.
 */
package com.m1905.dd.mobile.ui;

import android.text.TextUtils;

import com.m1905.net.http.callback.ApiCallback;
import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.library.RefreshMode;
import com.m1905.dd.mobile.model.LazyPageResult;
import com.m1905.dd.mobile.parser.JsonParser;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.NetworkUtil;

class ForwardPageCallback extends ApiCallback {
	final ForwardListFragment owner;
	/**
	 * Page this request asked for; it becomes currentPage only on a code-0 response.
	 */
	final int page;

	ForwardPageCallback(ForwardListFragment forwardListFragment, int page) {
		owner = forwardListFragment;
		this.page = page;
	}

	@Override
	public void onFailure(ApiError error, String msg) {
		owner.finishRefresh();
		// With rows already shown, a failed page leaves them and allows only pull-up; with none,
		// pulling is disabled and the panel shows the load-error or network message.
		if (owner.forwards.size() > 0)
			owner.listView.setMode(RefreshMode.PULL_FROM_END);
		else {
			owner.listView.setMode(RefreshMode.DISABLED);
			String errorMsg = owner.activity
					.getString(R.string.msg_load_error);
			int iResId = R.drawable.circle_no_result;

			if (NetworkUtil.isNetworkAvailable(owner.activity)) {
				errorMsg = owner.activity
						.getString(R.string.msg_load_error);
				iResId = R.drawable.circle_no_result;
			} else {
				errorMsg = owner.activity.getString(R.string.net_err);
				iResId = R.drawable.circle_no_network_gray;
			}

			owner.showMessage(errorMsg, iResId);
		}

	}

	@Override
	public void onSuccess(ApiResponse resp) {
		String msg = "";

		LazyPageResult pageInfo = JsonParser.parseWeiboPage((String) resp.result);

		if (pageInfo != null && pageInfo.getCode() == 0) {
			// An empty later page still moves currentPage to it and shows the no-more toast, while
			// an empty first page sets the empty-forwards text used below.
			if (pageInfo.getItems().isEmpty() && page > 1) {
				AppUtils.showToast(owner.activity,
						owner.activity.getString(R.string.msg_data_no_more));
			} else if (pageInfo.getItems().isEmpty()) {
				msg = "还没有转发，快抢沙发吧！";
			}
			owner.currentPage = page;
			// Page 1 replaces the rows, so a pull-down refresh does not duplicate them; later
			// pages append.
			if (owner.currentPage == 1) {
				owner.forwards.clear();
			}

			owner.forwards.addAll(pageInfo.getItems());
		}

		// The mode follows the rows, not the response, so a bad response on a non-empty list still
		// allows pull-up, while an empty list disables pulling and shows msg or the no-data text.
		if (owner.forwards.size() > 0)
			owner.listView.setMode(RefreshMode.PULL_FROM_END);
		else {
			owner.listView.setMode(RefreshMode.DISABLED);
			if (TextUtils.isEmpty(msg))
				msg = owner.activity
						.getString(R.string.msg_no_data);
			owner.showMessage(msg, R.drawable.circle_no_result);
		}

		owner.adapter.notifyDataSetChanged();
		// The adapter is notified before finishRefresh, so the rows are current when the indicator
		// closes.
		owner.finishRefresh();
	}
}
