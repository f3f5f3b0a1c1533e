/*
 * Handles the reply to saving a remark. On code 0, it returns noteEdit's text to the caller with
 * RESULT_OK, finishes, and shows the server's message. A non-zero code only shows that message. An
 * unparsable reply shows nothing, and a transport failure shows the server-error string.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;
import android.content.Intent;

import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.BaseBean;
import com.m1905.dd.mobile.parser.ResponseParser2;
import com.m1905.dd.mobile.util.AppUtils;

class ModifyRemarkCallback
        extends ApiCallback {
    final ModifyRemarkAct activity;

    ModifyRemarkCallback(ModifyRemarkAct activity2) {
        this.activity = activity2;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        BaseBean baseBean = ResponseParser2.parseBaseBean((String) response.result);
        // A null parse result falls through with no toast and leaves the screen open.
        if (baseBean != null) {
            if (baseBean.getCode() == 0) {
                System.out.println(new StringBuilder("Modify++++").append(this.activity.noteItem.getBio()).toString());
                Intent intent = new Intent();
                // The caller reads the new text under "key_name".
                intent.putExtra("key_name", String.valueOf(this.activity.noteEdit.getText()));
                this.activity.setResult(Activity.RESULT_OK, intent);
                this.activity.finish();
                // finish() does not destroy the activity at once, so the activity can still serve
                // as the toast's context.
                AppUtils.showToast(this.activity, baseBean.getErrorMsg());
                return;
            }
            AppUtils.showToast(this.activity, baseBean.getErrorMsg());
        }
    }

    @Override
    public void onFailure(ApiError error, String info) {
        AppUtils.showToast(this.activity, (int) R.string.server_error);
    }
}
