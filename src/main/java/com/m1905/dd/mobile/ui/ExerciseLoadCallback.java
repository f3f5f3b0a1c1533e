/*
 * Handles the reply to one page request from MyActivityFragment and keeps the page number that was
 * asked for. On failure it ends the refresh and, only when no rows are loaded, shows an empty
 * state chosen by network availability. On success it parses the body, replaces or extends
 * dataList, sets the pull mode by whether rows exist, and shows an empty state when none do.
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

class ExerciseLoadCallback extends ApiCallback {

    final MyActivityFragment fragment;
    /**
     * Page asked for by this request; it is copied into fragment.page only after a response parses
     * with code 0.
     */
    final int requestPage;

    ExerciseLoadCallback(final MyActivityFragment fragment, final int currentPage) {
        this.fragment = fragment;
        this.requestPage = currentPage;
    }

    @Override
    public void onFailure(final ApiError apiError,
                             final String errorMsg) {

        // On failure the refresh is ended first, before any other step.
        fragment.finishRefresh();

        // Rows already loaded stay visible after a failure and both pulls remain possible; the
        // empty state appears only with an empty list.
        if (fragment.dataList.size() > 0) {
            fragment.refreshList.setMode(Mode.BOTH);
        } else {
            fragment.refreshList.setMode(Mode.PULL_FROM_START);

            int iconResId;
            String text = fragment.getString(R.string.list_load_failed);
            // With no network the state shows list_no_network and the network-error icon;
            // otherwise it shows list_load_failed and the no-result icon.
            if (NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
                text = fragment.getString(R.string.list_load_failed);
                iconResId = R.drawable.ic_search_no_result;
            } else {
                text = fragment.getString(R.string.list_no_network);
                iconResId = R.drawable.ic_network_error;
            }

            fragment.showEmptyState(text, iconResId);
        }

        AppLogger.info(errorMsg);
    }

    @Override
    public void onSuccess(final ApiResponse response) {

        String msg1 = "";

        ActListResponse listResponse = ResponseParser
                .parseActivityListResponse((String) response.result);
        if (listResponse != null && listResponse.getCode() == 0) {

            if (listResponse.getItems().isEmpty()) {
                // An empty later page only raises the list_no_more toast and leaves msg1 empty; an
                // empty first page sets list_empty for the empty state.
                if (requestPage > 1) {
                    msg1 = fragment.getString(R.string.list_no_more);
                    AppUtils.showToast(fragment.getActivity(), msg1);
                    msg1 = "";
                } else {
                    msg1 = fragment.getString(R.string.list_empty);
                }
            }

            // page follows the request even when its items are empty. Page 1 replaces the rows and
            // other pages append: page 2 with 10 items after 10 rows gives 20.
            fragment.page = requestPage;
            if (fragment.page == 1) {
                fragment.dataList.clear();
            }

            fragment.dataList.addAll(listResponse.getItems());
        }

        // Also reached when parsing fails or the code is not 0. dataList is then unchanged, and an
        // empty list shows list_empty rather than a failure message.
        if (fragment.dataList.size() > 0) {
            fragment.refreshList.setMode(Mode.BOTH);
        } else {
            fragment.refreshList.setMode(Mode.PULL_FROM_START);

            int iconResId = R.drawable.ic_search_no_result;
            String text = msg1;
            if (TextUtils.isEmpty(text)) {
                iconResId = R.drawable.ic_search_no_result;
                text = fragment.getString(R.string.list_empty);
            }
            fragment.showEmptyState(text, iconResId);
        }

        // The adapter is notified after every success, including an unparsable reply, and the
        // refresh ends last.
        fragment.actAdapter.notifyDataSetChanged();
        fragment.finishRefresh();
    }
}
