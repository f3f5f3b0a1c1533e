/*
 * Applies the response for one requested comment page to CommentFragment, setting its page, rows
 * and list mode. If rows are held after either outcome, pull-up stays on; with none, pulling is
 * disabled and the empty layout shows a message and icon.
 */
package com.m1905.dd.mobile.ui;

import android.text.TextUtils;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.library.Mode;
import com.m1905.dd.mobile.model.CommentListResponse;
import com.m1905.dd.mobile.parser.ResponseParser;
import com.m1905.dd.mobile.util.AppLogger;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.NetworkUtil;
import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;

import java.util.List;

class CommentRequestCallback extends ApiCallback
{
	final CommentFragment fragment;
	final int page;

	CommentRequestCallback(CommentFragment fragment2, int i)
	{
		fragment = fragment2;
		page = i;
	}

	@Override
	public void onFailure(ApiError err, String message)
	{
		fragment.finishRefresh();

		// Failure keeps the existing rows. Only when none are held is the network checked, to
		// choose between the load-failed and no-connection text and icon.
		if (fragment.comments.size() > 0)
		{
			fragment.refreshView.setMode(Mode.PULL_FROM_END);
		}
		else
		{
			fragment.refreshView.setMode(Mode.DISABLED);
			fragment.getString(R.string.txt_load_failed);
			String msg;
			int imgId;
			if (NetworkUtil.isNetworkAvailable(fragment.getActivity()))
			{
				msg = fragment.getString(R.string.txt_load_failed);
				imgId = R.drawable.nocontent;
			}
			else
			{
				msg = fragment.getString(R.string.txt_no_connection);
				imgId = R.drawable.no_network_comment;
			}

			fragment.showEmpty(msg, imgId);
		}
		AppLogger.info(message);
	}

	@Override
	public void onSuccess(ApiResponse apiResponse)
	{
		String msg = "";
		CommentListResponse commentListResponse = ResponseParser
				.parseCommentListResponse((String) apiResponse.result);
		// A null parse or a non-zero code skips this block and keeps the current rows; if none are
		// held, the empty-comment text is shown below.
		if ((commentListResponse != null)
				&& (commentListResponse.getCode() == 0))
		{
			List list = commentListResponse.getItems();
			if (list.isEmpty())
			{
				if (page > 1)
				{
					AppUtils.showToast(fragment.getActivity(),
							fragment.getString(R.string.msg_no_more));
				}
				else
					msg = fragment.getString(R.string.txt_empty_comment);
			}

			// Page 1 replaces the rows and later pages append. If page 3 returns no rows, the
			// no-more toast shows, page is set to 3, and 20 held rows and pull-up stay as they
			// were.
			fragment.page = page;
			if (fragment.page == 1)
				fragment.comments.clear();

			fragment.comments.addAll(list);
		}

		if (fragment.comments.size() > 0)
		{
			fragment.refreshView.setMode(Mode.PULL_FROM_END);
		}
		else
		{
			fragment.refreshView.setMode(Mode.DISABLED);
			if (TextUtils.isEmpty(msg))
				msg = fragment.getString(R.string.txt_empty_comment);

			fragment.showEmpty(msg, R.drawable.nocontent);
		}

		fragment.adapter.notifyDataSetChanged();
		fragment.finishRefresh();
	}
}
