/*
 * Completes third-party login. When the request ends the progress bar is hidden. A parsed user
 * with a non-empty id is then marked VIP, set as the application's current user and saved with its
 * id in AccountStore; a success toast follows and the login activity closes. A failure gives a
 * login or network toast, and a missing user or id returns with no message.
 */
package com.m1905.dd.mobile.act;

import android.text.TextUtils;

import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.parser.ResponseParser2;
import com.m1905.dd.mobile.util.AccountStore;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.NetworkUtil;
import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;
import com.umeng.analytics.MobclickAgent;

class ThirdLoginSuccessCallback extends ApiCallback {

    final ThirdLoginAct activity;

    ThirdLoginSuccessCallback(ThirdLoginAct thirdLAct) {
        this.activity = thirdLAct;
    }

    public void onStart() {
        this.activity.handler.sendEmptyMessage(1);
        super.onStart();
    }

    public void onFailure(ApiError apiError, String message) {
        this.activity.handler.sendEmptyMessage(0);
        if (NetworkUtil.isNetworkAvailable(activity))
            AppUtils.showToast(activity, R.string.login_failed);
        else {
            AppUtils.showToast(activity, R.string.network_error);
        }
    }

    public void onSuccess(ApiResponse apiResponse) {
        this.activity.handler.sendEmptyMessage(0);
        System.out.println((String) apiResponse.result);
        User user = ResponseParser2.parseEncryptedUser((String) apiResponse.result);
        // A response without a usable user id is ignored: nothing is stored and the activity stays
        // open.
        if ((user == null) || (TextUtils.isEmpty(user.getUserId())))
            return;

        MobclickAgent.onEvent(this.activity, "login");
        // The VIP flag is set before the user reaches the application context and AccountStore, so
        // both receive it already set.
        user.setVip(true);
        ((AppContext) this.activity.getApplicationContext()).setUser(user);
        AccountStore.saveUser(this.activity, user);
        AccountStore.saveUserId(this.activity, user.getUserId());
        AppUtils.showToast(this.activity, this.activity.getString(R.string.login_success));
        System.out.println(user.getUserName() + "嘻嘻" + user.getAvatar());
        this.activity.finish();
    }
}
