/*
 * Applies the follow-list response to AttentionListFragment: its rows, pageInfo, page, the grid's
 * visibility and mode, and the empty layout. fragment.page holds the page asked for. A failed or
 * empty load of a page above 1 steps page back and keeps the grid with a toast. On page 1, the
 * empty layout instead shows a failure, no-content or no-network message chosen by network state.
 * Both outcomes end in onLoadComplete.
 */
package com.m1905.dd.mobile.ui;

import android.view.View;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.library.Mode;
import com.m1905.dd.mobile.parser.FollowParser;
import com.m1905.dd.mobile.util.AppLogger;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.NetworkUtil;
import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;

class ListLoadCallback extends ApiCallback
{
	final AttentionListFragment fragment;

	ListLoadCallback(AttentionListFragment fragment2)
	{
		fragment = fragment2;
	}

	@Override
	public void onStart()
	{
		AppLogger.info("conn...");
	}

	@Override
	public void onLoading(long count, long current, boolean upload)
	{
		if (upload)
			AppLogger.info("upload: " + current + "/" + count);
		else
			AppLogger.info("reply: " + current + "/" + count);
	}

	@Override
	public void onFailure(ApiError error, String message)
	{
		// Stepping back means the next pull-up asks for the same page again: if page 3 fails, page
		// is left at 2.
		if (fragment.page > 1)
		{
			fragment.page--;
			fragment.refreshGridView.setVisibility(View.VISIBLE);
			fragment.emptyLayout.setVisibility(View.GONE);
			AppUtils.showToast(fragment.getActivity(), "数据加载失败");
			AppLogger.info(message);
		}
		else if (NetworkUtil.isNetworkAvailable(fragment.getActivity()))
		{
			fragment.refreshGridView.setVisibility(View.GONE);
			fragment.emptyText.setText("刷新失败，再试试");
			fragment.emptyText.setTextColor(fragment.getActivity().getResources().getColor(R.color.refresh_text_clor));
			fragment.emptyIcon.setBackgroundResource(R.drawable.load_fail);
			fragment.emptyLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			fragment.refreshGridView.setVisibility(View.GONE);
			fragment.emptyText.setText("您还未连接网络，轻触刷新");
			fragment.emptyText.setTextColor(fragment.getActivity().getResources().getColor(R.color.refresh_text_clor));
			fragment.emptyIcon.setBackgroundResource(R.drawable.no_network);
			fragment.emptyLayout.setVisibility(View.VISIBLE);
		}

		// pageInfo is still from the last success, or null before any. With 3 total pages and page
		// now 2, 2 != 3 gives BOTH; a null pageInfo allows only pull-from-start.
		if (fragment.pageInfo != null)
		{
			if (fragment.page != fragment.pageInfo.getTotalPages())
				fragment.refreshGridView.setMode(Mode.BOTH);
			else
				fragment.refreshGridView.setMode(Mode.PULL_FROM_START);
		}
		else
		{
			fragment.refreshGridView.setMode(Mode.PULL_FROM_START);
		}
		fragment.onLoadComplete();
	}

	@Override
	public void onSuccess(ApiResponse response)
	{
		// pageInfo is overwritten even when parsing returns null, which sends the load down the
		// failure-like branches below.
		fragment.pageInfo = FollowParser.parseFollowPage((String) response.result);
		if (fragment.pageInfo != null)
		{
			// An empty page takes the same three paths as a failure, but the mode is left as it
			// was.
			if (fragment.pageInfo.getItems().isEmpty())
			{
				if (fragment.page > 1)
				{
					fragment.page -= 1;
					fragment.refreshGridView.setVisibility(View.VISIBLE);
					fragment.emptyLayout.setVisibility(View.GONE);
					AppUtils.showToast(fragment.getActivity(), "数据加载失败");
				}
				else if (NetworkUtil.isNetworkAvailable(fragment.getActivity()))
				{
					fragment.refreshGridView.setVisibility(View.GONE);
					fragment.emptyText.setText(fragment.getResources().getString(R.string.no_atten));
					fragment.emptyIcon.setBackgroundResource(R.drawable.load_fail);
					fragment.emptyLayout.setVisibility(View.VISIBLE);
				}
				else
				{
					fragment.refreshGridView.setVisibility(View.GONE);
					fragment.emptyText.setText("您还未连接网络，轻触刷新");
					fragment.emptyText.setTextColor(fragment.getActivity().getResources().getColor(R.color.refresh_text_clor));
					fragment.emptyIcon.setBackgroundResource(R.drawable.no_network);
					fragment.emptyLayout.setVisibility(View.VISIBLE);
				}
			}
			else
			{
				// Page 1 replaces the rows and later pages append. Pull-up stays on only until
				// page equals getTotalPages, so loading page 3 of 3 leaves pull-from-start only.
				if (fragment.page == 1)
					fragment.items.clear();
				if (fragment.page != fragment.pageInfo.getTotalPages())
					fragment.refreshGridView.setMode(Mode.BOTH);
				else
					fragment.refreshGridView.setMode(Mode.PULL_FROM_START);
				fragment.items.addAll(fragment.pageInfo.getItems());
				fragment.refreshGridView.setVisibility(View.VISIBLE);
			}
		}
		else if (fragment.page > 1)
		{
			// A null parse takes the same three paths as an empty page, again leaving the mode
			// unchanged.
			fragment.page -= 1;
			fragment.refreshGridView.setVisibility(View.VISIBLE);
			fragment.emptyLayout.setVisibility(View.GONE);
			AppUtils.showToast(fragment.getActivity(), "数据加载失败");
		}
		else if (NetworkUtil.isNetworkAvailable(fragment.getActivity()))
		{
			fragment.refreshGridView.setVisibility(View.GONE);
			fragment.emptyText.setText(fragment.getResources().getString(R.string.no_atten));
			fragment.emptyIcon.setBackgroundResource(R.drawable.load_fail);
			fragment.emptyLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			fragment.refreshGridView.setVisibility(View.GONE);
			fragment.emptyText.setText("您还未连接网络，轻触刷新");
			fragment.emptyText.setTextColor(fragment.getActivity().getResources().getColor(R.color.refresh_text_clor));
			fragment.emptyIcon.setBackgroundResource(R.drawable.no_network);
			fragment.emptyLayout.setVisibility(View.VISIBLE);
		}
		// Runs on every success path, including the ones that changed no rows.
		fragment.adapter.notifyDataSetChanged();
		fragment.onLoadComplete();
	}
}
