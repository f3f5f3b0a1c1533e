/*
 * API callback for a comment operation. It shows a toast for the result, and on success broadcasts
 * the action "com.delComment" so listeners can react to the change.
 */
package com.m1905.dd.mobile.adapter;

import android.content.Intent;

import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;
import com.m1905.dd.mobile.model.BaseBean;
import com.m1905.dd.mobile.parser.ResponseParser;
import com.m1905.dd.mobile.util.AppUtils;

class OperationCallback extends ApiCallback {
    final CommentAdapter2 outer;

    OperationCallback(CommentAdapter2 adapter) {
        this.outer = adapter;
    }

    @Override
    public void onFailure(ApiError error, String msg) {
        AppUtils.showToast(this.outer.activity, "操作失败");
    }

    @Override
    public void onSuccess(ApiResponse s) {
        // Assumes the response result is a String; any other type throws ClassCastException here.
        BaseBean others = ResponseParser.parseBaseResponse((String) s.result);

        System.out.println((String) s.result);

        // Only a parsed response with code 0 counts as success. A null parse result or any other
        // code falls through to the failure toast.
        if ((others != null) && (others.getCode() == 0)) {
            AppUtils.showToast(this.outer.activity, "操作成功");
            Intent intent = new Intent();
            // Implicit broadcast identified only by this action string; receivers must register
            // for the same action.
            intent.setAction("com.delComment");
            this.outer.activity.sendBroadcast(intent);
            System.out.println("发送广播");
            return;
        }
        AppUtils.showToast(this.outer.activity, "操作失败");
    }
}
