/*
 * Completes a profile-field edit. The loading dialog is dismissed and the reply is parsed. On code
 * 0, the new value is written into AppContext's current user and the screen closes, with keyType
 * choosing which field changes. A non-empty server message replaces the default success or failure
 * string.
 */
package com.m1905.dd.mobile.act;

import android.text.TextUtils;

import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;
import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.BaseBean;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.parser.ResponseParser2;
import com.m1905.dd.mobile.util.AppUtils;

class ModifyInfoCallback extends ApiCallback {
    final ModifyAct act;
    final String value;

    ModifyInfoCallback(ModifyAct act2, String value2) {
        this.act = act2;
        this.value = value2;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Dismissed first, so every path below leaves no dialog showing, including an unparsable
        // reply.
        this.act.loadingDialog.dismiss();
        BaseBean bean = ResponseParser2.parseBaseBean((String) response.result);
        if (bean != null) {
            if (bean.getCode() == 0) {
                User user = ((AppContext) this.act.getApplicationContext()).getUser();
                // With no logged-in user, the value is not stored and the screen stays open, yet
                // the success toast still shows.
                if (user != null) {
                    // Type 2 sets the nickname and 5 the phone. Any other type stores the user
                    // unchanged.
                    switch (this.act.keyType) {
                        case 2:
                            user.setUname(this.value);
                            break;
                        case 5:
                            user.setPhone(this.value);
                            break;
                    }
                    ((AppContext) this.act.getApplicationContext()).setUser(user);
                    this.act.onBackPressed();
                }
                AppUtils.showToast(this.act, TextUtils.isEmpty(bean.getErrorMsg()) ? this.act.getString(R.string.modify_success) : bean.getErrorMsg());
                return;
            }
            AppUtils.showToast(this.act, TextUtils.isEmpty(bean.getErrorMsg()) ? this.act.getString(R.string.modify_failed) : bean.getErrorMsg());
            return;
        }
        // A null bean means the reply could not be parsed, so the generic server-error string is
        // shown.
        AppUtils.showToast(this.act, (int) R.string.server_error);
    }

    @Override
    public void onFailure(ApiError error, String info) {
        this.act.loadingDialog.setMessage(this.act.getString(R.string.server_error));
        this.act.loadingDialog.dismiss();
        AppUtils.showToast(this.act, (int) R.string.server_error);
    }
}
