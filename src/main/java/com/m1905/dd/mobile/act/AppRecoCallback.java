/*
 * Drives the app recommendation screen through one list request. onStart shows the spinner and a
 * loading dialog and hides the retry view; onFailure or onSuccess then dismisses both and chooses
 * between the list and the retry panel. On a non-empty success, the parsed items replace the
 * activity's apps list and the adapter is refreshed.
 */
package com.m1905.dd.mobile.act;

import android.view.View;

import com.m1905.dd.mobile.parser.JsonParser;
import com.m1905.dd.mobile.util.NetworkUtil;
import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;

class AppRecoCallback extends ApiCallback {
    final AppRecoAct activity;

    AppRecoCallback(AppRecoAct appRecoAct) {
        this.activity = appRecoAct;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.activity.progressBar.setVisibility(View.VISIBLE);
        this.activity.loadingDialog.setMessage("获取应用列表，请稍后...");
        this.activity.loadingDialog.show();
        // The retry view is hidden only if it is visible, so a retry after a failure clears the
        // old message while loading.
        if (this.activity.retryView.getVisibility() == View.VISIBLE)
            this.activity.retryView.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(ApiError apiError, String message) {
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.loadingDialog.dismiss();
        this.activity.retryView.setVisibility(View.VISIBLE);
        this.activity.listView.setVisibility(View.INVISIBLE);
        // The empty-view message tells missing connectivity apart from any other failure.
        if (!NetworkUtil.isNetworkAvailable(this.activity)) {
            this.activity.emptyView.setText("网络连接失败！");
            return;
        }
        this.activity.emptyView.setText("没找到结果！");
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        System.out.println((String) apiResponse.result);
        // appList keeps the whole parsed response, and its items are copied into apps, the list
        // the adapter shows.
        this.activity.appList = JsonParser
                .parseNewsResponse((String) apiResponse.result);

        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.loadingDialog.dismiss();

        // A null parse leaves apps and the adapter untouched; the old rows stay behind the
        // invisible list.
        if (this.activity.appList == null) {
            this.activity.retryView.setVisibility(View.VISIBLE);
            this.activity.listView.setVisibility(View.INVISIBLE);
            this.activity.emptyView.setText("没找到结果！");
            System.out.println("没找到结果！");
        } else {
            if (!(this.activity.appList.getItems().isEmpty())) {
                this.activity.retryView.setVisibility(View.INVISIBLE);
                this.activity.listView.setVisibility(View.VISIBLE);
                // apps is cleared before the copy, so each successful load replaces the rows
                // rather than appending to them.
                this.activity.apps.clear();
                System.out.println("获取到了数据");
                this.activity.apps.addAll(this.activity.appList.getItems());
            } else {
                // An empty item list keeps the previous apps contents but hides them behind the
                // retry panel.
                this.activity.retryView.setVisibility(View.VISIBLE);
                this.activity.listView.setVisibility(View.INVISIBLE);
                this.activity.emptyView.setText("没找到结果！");
                System.out.println("没有数据");
            }

            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
