/*
 * Handles the reply to a user-profile refresh started from the Mine screen. A valid reply (code 0
 * and a non-empty user id) goes to the screen's onProfileSaved with the stored password carried
 * over. An invalid reply either shows a failure toast or, when the server signals the account is
 * no longer accepted, logs the user out locally.
 */
package com.m1905.dd.mobile.act;

import android.text.TextUtils;

import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;
import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.parser.ResponseParser2;
import com.m1905.dd.mobile.util.AccountStore;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.CryptoUtils;

class MineUserInfoCallback2 extends ApiCallback {
    final MineAct mineAct;
    final User userInfo;

    MineUserInfoCallback2(MineAct mineAct2, User userInfo2) {
        this.mineAct = mineAct2;
        this.userInfo = userInfo2;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        User user = ResponseParser2.parseUser((String) response.result);
        if (user == null || user.getCode() != 0 || TextUtils.isEmpty(user.getUserId())) {
            // Relogin is set only for code -2 or for an error message containing "错误". A null
            // parse result or any other code only shows the failure toast.
            boolean relogin = false;
            if (user == null) {
                relogin = false;
            } else if (user.getCode() == -2) {
                relogin = true;
            } else if (!TextUtils.isEmpty(user.getErrorMsg()) && user.getErrorMsg().contains("错误")) {
                relogin = true;
            }
            // Logs out in this order: toast, remove the saved account, clear AppContext's user,
            // then refresh the view so it shows the logged-out state. User is non-null here,
            // because relogin is set only in the non-null branches.
            if (relogin) {
                String hint = "用户信息已修改，请重新登录";
                // The server's message replaces the default hint when it is present.
                if (!TextUtils.isEmpty(user.getErrorMsg())) {
                    hint = user.getErrorMsg();
                }
                AppUtils.showToast(this.mineAct, hint);
                AccountStore.removeUser(this.mineAct, this.userInfo);
                ((AppContext) this.mineAct.getApplicationContext()).setUser(null);
                this.mineAct.refreshUserView();
                return;
            }
            AppUtils.showToast(this.mineAct, "用户信息更新失败");
            return;
        }
        // The stored account's password (kept encrypted) carries over to the refreshed profile.
        user.setUpass(CryptoUtils.decrypt(this.userInfo.getUpass()));
        this.mineAct.onProfileSaved(user);
    }

    @Override
    public void onFailure(ApiError error, String info) {
        AppUtils.showToast(this.mineAct, "用户信息更新失败");
    }
}
