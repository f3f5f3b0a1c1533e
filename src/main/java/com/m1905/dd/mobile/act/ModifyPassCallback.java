/*
 * Completes a password change. On code 0, the new password is set on AppContext's user, the screen
 * closes and a success toast shows. A non-zero code shows the server's message or a generic
 * failure. An unparsable reply and a transport failure both show the server-error string.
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

class ModifyPassCallback extends ApiCallback {
    final ModifyPass act;
    final String value;

    ModifyPassCallback(ModifyPass act2, String value2) {
        this.act = act2;
        this.value = value2;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        this.act.loadingDialog.dismiss();
        BaseBean bean = ResponseParser2.parseBaseBean((String) response.result);
        if (bean != null) {
            if (bean.getCode() == 0) {
                User user = ((AppContext) this.act.getApplicationContext()).getUser();
                // If no user is logged in, a successful reply changes nothing, shows no toast and
                // leaves the screen open.
                if (user != null) {
                    user.setUpass(this.value);
                    ((AppContext) this.act.getApplicationContext()).setUser(user);
                    this.act.onBackPressed();
                    AppUtils.showToast(this.act, "密码修改成功");
                    return;
                }
                return;
            }
            AppUtils.showToast(this.act, TextUtils.isEmpty(bean.getErrorMsg()) ? this.act.getString(R.string.modify_failed) : bean.getErrorMsg());
            return;
        }
        AppUtils.showToast(this.act, (int) R.string.server_error);
    }

    @Override
    public void onFailure(ApiError error, String info) {
        this.act.loadingDialog.dismiss();
        AppUtils.showToast(this.act, (int) R.string.server_error);
    }
}
