/*
 * Applies the result of one PrizeFragment page request, keyed by the page index it was created
 * with. On success with code 0 it records that page, clears items for page 1 and appends the
 * parsed rows. After success or failure, rows left over keep pulling from the end enabled. With no
 * rows left, pulling is disabled and the empty view shows a message chosen by the outcome.
 */
package com.m1905.dd.mobile.ui;

import android.text.TextUtils;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.library.Mode;
import com.m1905.dd.mobile.model.SignListResponse;
import com.m1905.dd.mobile.parser.ResponseParser;
import com.m1905.dd.mobile.util.AppLogger;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.NetworkUtil;
import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;

class PrizeRequestCallback extends ApiCallback {
	final PrizeFragment fragment;
	final int page;
	
	PrizeRequestCallback(PrizeFragment fragment, int page) {
		this.fragment = fragment;
		this.page = page;
	}

	@Override
	public void onFailure(ApiError error, String msg) {
		String text;
		int drawableId;
		fragment.onLoadFinished();
		// A failure with rows already shown keeps them and page unchanged, so the user can pull
		// again.
		if (fragment.items.size() > 0)
			fragment.refreshView.setMode(Mode.PULL_FROM_END);
		else {
			fragment.refreshView.setMode(Mode.DISABLED);
			fragment.getString(R.string.page_load_failed);
			// When the network is up the failure is shown as a load failure; otherwise the
			// no-network text and icon are used.
			if (NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
				text = fragment.getString(R.string.page_load_failed);
				drawableId = R.drawable.fail_xiaodian_gray;
			} else {
				text = fragment.getString(R.string.page_no_network);
				drawableId = R.drawable.ic_nonetwork_gray;
			}
			fragment.showEmpty(text, drawableId);
		}

		AppLogger.info(msg);
	}

	@Override
	public void onSuccess(ApiResponse response) {
		String msg = "";
		SignListResponse signList = ResponseParser.parseUserListResponse((String)response.result);
		// A null parse or a nonzero code skips the update and leaves msg empty, so with no rows
		// the empty view falls back to page_empty.
		if (signList != null && signList.getCode() == 0) {
			if (signList.getItems().isEmpty()) {
				if (page > 1) {
					AppUtils.showToast(fragment.getActivity(), fragment.getString(R.string.page_no_more));
					msg = "";
				} else {
					msg = fragment.getString(R.string.page_empty);
				}
			} else
				msg = "";
			// Even an empty later page advances fragment.page: an empty page 2 sets it to 2, shows
			// the no-more toast and keeps the rows, so the next pull asks for page 3.
			fragment.page = page;
			if (fragment.page == 1) {
				fragment.items.clear();
			}
			fragment.items.addAll(signList.getItems());
		}

		if (fragment.items.size() > 0)
			fragment.refreshView.setMode(Mode.PULL_FROM_END);
		else {
			fragment.refreshView.setMode(Mode.DISABLED);

			if (TextUtils.isEmpty(msg))
				msg = fragment.getString(R.string.page_empty);

			fragment.showEmpty(msg, R.drawable.fail_xiaodian_gray);
		}

		// The adapter is notified before onLoadFinished ends the refresh animation.
		fragment.adapter.notifyDataSetChanged();
		fragment.onLoadFinished();
	}

}
