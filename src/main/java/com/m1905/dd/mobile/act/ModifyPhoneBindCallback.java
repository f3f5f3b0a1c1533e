/*
 * Drives the bind-phone request. onStart starts the activity's countdown, and each later outcome
 * stops it. On code 0, the entered number is saved on AppContext's user, the caller gets RESULT_OK
 * and the screen finishes. Other codes or an unparsable reply show a failure toast. A transport
 * failure shows a message chosen by whether the network is up.
 */
package com.m1905.dd.mobile.act;

import android.app.Activity;
import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;
import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.BaseBean;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.parser.ResponseParser2;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.NetworkUtil;
import com.m1905.dd.mobile.util.StringUtils;

class ModifyPhoneBindCallback
extends ApiCallback {
final ModifyPhoneAct activity;

ModifyPhoneBindCallback(ModifyPhoneAct activity2) {
this.activity = activity2;
}

@Override
public void onStart() {
super.onStart();
this.activity.startCountdown();
}

@Override
public void onSuccess(ApiResponse response) {
this.activity.stopCountdown();
BaseBean parser = ResponseParser2.parseBaseBean((String)response.result,true);
if (parser != null) {
if (parser.getCode() == 0) {
AppUtils.showToast(this.activity, "手机号码绑定成功");
AppContext appCtx = (AppContext)this.activity.getApplicationContext();
User user = appCtx.getUser();
// The number from phoneEdit is stored through setBio. This path expects a logged-in user in
// AppContext.
user.setBio(this.activity.phoneEdit.getText().toString());
appCtx.setUser(user);
// RESULT_OK, so the caller learns of the change before this screen finishes.
this.activity.setResult(Activity.RESULT_OK);
this.activity.finish();
return;
}
AppUtils.showToast(this.activity, StringUtils.isEmpty(parser.getErrorMsg()) ? "手机号码绑定失败" : parser.getErrorMsg());
return;
}
AppUtils.showToast(this.activity, "手机号码绑定失败");
}

@Override
public void onFailure(ApiError error, String msg) {
this.activity.stopCountdown();
// With a connection available, the failure is reported as a server timeout. Without one, the
// generic server-error string is shown.
if (NetworkUtil.isNetworkAvailable(this.activity)) {
AppUtils.showToast(this.activity, "服务器连接超时");
} else {
AppUtils.showToast(this.activity, this.activity.getString(R.string.server_error));
}
}
}
