/*
 * Handles the reply to one sign-list page request for SignFragment. It merges the items into
 * dataList, then sets the pull mode and empty view from the remaining row count. The requested
 * page is fixed at construction: page 1 replaces the list, and later pages append. Both outcomes
 * call owner.finishRefresh.
 */
package com.m1905.dd.mobile.ui;

import android.text.TextUtils;

import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.library.Mode;
import com.m1905.dd.mobile.model.SignListResponse;
import com.m1905.dd.mobile.parser.ResponseParser;
import com.m1905.dd.mobile.util.AppLogger;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.NetworkUtil;

class SignListCallback extends ApiCallback
{
	final SignFragment owner;
	final int                          requestPage;
	
	SignListCallback(SignFragment owner,int page)
	{
		this.owner = owner;
		requestPage = page;
	}
	
	@Override
	public void onFailure(ApiError type, String message)
	{

		// On failure existing rows are kept. Only an empty list disables pulling and shows an
		// error view: the network text and icon when no network is available, otherwise the
		// try-later text.
		owner.finishRefresh();

		if ( owner.dataList.size () > 0 )
		{
			owner.refreshList.setMode ( Mode.PULL_FROM_END );
		} else
		{
			owner.refreshList.setMode ( Mode.DISABLED );

			String errorText = owner.getString ( R.string.no_data_try_later );
			int errorIcon;
			if ( NetworkUtil.isNetworkAvailable ( owner.getActivity () ) )
			{
				errorText = owner.getString ( R.string.no_data_try_later );
				errorIcon = R.drawable.icon_count_0;

			} else
			{
				errorText = owner.getString ( R.string.check_network );
				errorIcon = R.drawable.network;
			}
			owner.showEmptyState ( errorText, errorIcon );

		}

		{
			AppLogger.info ( message );
		}

	}

	@Override
	public void onSuccess(ApiResponse response)
	{
		String noMoreData = "";

		String json = (String) response.result;
		SignListResponse listResponse = ResponseParser.parseUserListResponse (json);

		// A null parse or a nonzero code leaves dataList and owner.page untouched and falls
		// through to the row-count check.
		if ( listResponse != null )
		{
			if ( listResponse.getCode () == 0 )
			{

				if ( listResponse.getItems ().isEmpty () )
				{

					// An empty later page only toasts; an empty first page sets the no-data text.
					// Example: requesting page 3 with 20 rows shown adds nothing, yet owner.page
					// becomes 3, so the next pull-up asks for page 4.
					if ( requestPage > 1 )
					{
						noMoreData = "";
						AppUtils.showToast ( owner.getActivity (), owner.getString ( R.string.no_data_more_try_later ) );
					} else
					{
						noMoreData = owner.getString ( R.string.no_data );
					}
				} else
				{
					noMoreData = "";
				}

				owner.page = requestPage;

				if ( owner.page == 1 )
				{
					owner.dataList.clear ();
				}

				owner.dataList.addAll ( listResponse.getItems () );

			}
		}

		// Rows present allow only pull-up for more; with none, pulling is disabled and the empty
		// view, tappable to reload, takes over.
		if ( owner.dataList.size () > 0 )
		{
			owner.refreshList.setMode ( Mode.PULL_FROM_END );
		} else
		{
			owner.refreshList.setMode ( Mode.DISABLED );

			if ( TextUtils.isEmpty ( noMoreData ) )
			{
				noMoreData = owner.getString ( R.string.no_data );
			}

			owner.showEmptyState ( noMoreData, R.drawable.icon_count_0 );
		}

		owner.adapter.notifyDataSetChanged ();
		owner.finishRefresh ();
	}
}
