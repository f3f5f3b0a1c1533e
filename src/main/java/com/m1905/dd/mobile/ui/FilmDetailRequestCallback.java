/*
 * Handles the film-detail response for FilmDetailFragment: both outcomes first post the
 * hide-loading message, then either store and show the parsed film or show an empty-state message.
 */
package com.m1905.dd.mobile.ui;

import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.parser.ResponseParser;
import com.m1905.dd.mobile.util.NetworkUtil;

class FilmDetailRequestCallback extends ApiCallback {
	final FilmDetailFragment owner;

	FilmDetailRequestCallback(FilmDetailFragment filmDetailFragment) {
		owner = filmDetailFragment;
	}

	@Override
	public void onFailure(ApiError error, String msg) {
		owner.hideLoading();
		String errorMsg = owner.getString(R.string.msg_load_error);
		int icon = R.drawable.circle_no_result;
		// With a connection the load-error text and no-result icon are used; without one, the
		// network-error text and the grey no-network icon.
		if (NetworkUtil.isNetworkAvailable(owner.getActivity())) {
			errorMsg = owner.getString(R.string.msg_load_error);
			icon = R.drawable.circle_no_result;
		} else {
			errorMsg = owner.getString(R.string.net_err);
			icon = R.drawable.circle_no_network_gray;
		}
		owner.showMessage(errorMsg, icon);
	}

	@Override
	public void onSuccess(ApiResponse resp) {
		owner.hideLoading();
		owner.movie = ResponseParser.parseMovieDetail((String) resp.result);
		// Only a parsed film with code 0 is shown; anything else clears movie, so the next
		// onActivityCreated requests the film again.
		if (owner.movie != null && owner.movie.getCode() == 0) {
			owner.showMovie();
		} else {
			owner.movie = null;
			String msg = "暂无影片信息";
			owner.showMessage(msg, R.drawable.circle_no_result);
		}
	}
}
