/*
 * Handles the reply to one page request from SignListFragment and keeps the page it asked for. A
 * failure leaves the rows alone, or shows a network-dependent empty state when there are none. A
 * success parses the body, resets the rows for page 1 or appends them otherwise, records the page,
 * then sets the pull mode, the empty state and the adapter. onLoadComplete runs on both paths.
 */
package com.m1905.dd.mobile.ui;

import android.text.TextUtils;

import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.library.Mode;
import com.m1905.dd.mobile.model.ActListResponse;
import com.m1905.dd.mobile.parser.ResponseParser;
import com.m1905.dd.mobile.util.AppLogger;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.NetworkUtil;

class SignLoadCallback extends ApiCallback {

    final SignListFragment fragment;

    /**
     * Page sent as pi; it becomes fragment.page only after a reply parses with code 0.
     */
    final int requestPage;

    SignLoadCallback(final SignListFragment fragment, final int pageNumber) {
        this.fragment = fragment;
        requestPage = pageNumber;
    }

    @Override
    public void onFailure(final ApiError apiError,
                             final String errorMsg) {
        // The refresh ends first on failure; signs and page stay untouched.
        fragment.onLoadComplete();
        // Loaded rows keep both pulls open, and only an empty list shows the failure state.
        if (fragment.signs.size() > 0) {
            fragment.refreshListView.setMode(Mode.BOTH);
        } else {
            fragment.refreshListView.setMode(Mode.PULL_FROM_START);

            int iconResId;
            String text = fragment.getString(R.string.list_load_failed);
            // A connected device gets list_load_failed with the no-result icon, while no network
            // gives list_no_network with the network-error icon.
            if (NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
                text = fragment.getString(R.string.list_load_failed);
                iconResId = R.drawable.ic_search_no_result;
            } else {
                text = fragment.getString(R.string.list_no_network);
                iconResId = R.drawable.ic_network_error;
            }

            fragment.showEmpty(text, iconResId);
        }

        AppLogger.info(errorMsg);
    }

    @Override
    public void onSuccess(final ApiResponse response) {

        String msg1 = "";

        ActListResponse actListResponse = ResponseParser
                .parseActivityListResponse((String) response.result);

        if (actListResponse != null && actListResponse.getCode() == 0) {

            if (actListResponse.getItems().isEmpty()) {
                // An empty page after the first only shows the list_no_more toast; an empty first
                // page stores list_empty for the empty state.
                if (requestPage > 1) {
                    msg1 = "";
                    AppUtils.showToast(fragment.getActivity(),
                            fragment.getString(R.string.list_no_more));
                } else {
                    msg1 = fragment.getString(R.string.list_empty);
                }

            }

            // Set even when the page is empty: an empty page 2 makes page 2, and the next pull-up
            // asks for 3.
            fragment.page = requestPage;
            // Page 1 replaces the rows and later pages append to them.
            if (fragment.page == 1) {
                fragment.signs.clear();
            }

            fragment.signs.addAll(actListResponse.getItems());
        }

        // Also reached when parsing fails or the code is not 0; an empty list then shows
        // list_empty, not a failure message.
        if (fragment.signs.size() > 0) {
            fragment.refreshListView.setMode(Mode.BOTH);
        } else {
            fragment.refreshListView.setMode(Mode.PULL_FROM_START);

            int iconResId = R.drawable.ic_search_no_result;
            String text = msg1;
            if (TextUtils.isEmpty(text)) {
                iconResId = R.drawable.ic_search_no_result;
                text = fragment.getString(R.string.list_empty);
            }
            fragment.showEmpty(text, iconResId);
        }

        // The adapter is notified on every success, after which the refresh ends.
        fragment.adapter.notifyDataSetChanged();
        fragment.onLoadComplete();
    }
}
