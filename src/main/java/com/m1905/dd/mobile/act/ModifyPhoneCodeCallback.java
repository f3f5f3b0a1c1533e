/*
 * Handles the request for an SMS verification code on the bind-phone screen. onStart calls the
 * activity's onBindFailure. Every outcome except success calls onBindSuccess. On code 0, the
 * activity's countdown timer starts and a code-sent toast shows.
 */
package com.m1905.dd.mobile.act;

import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;
import com.m1905.dd.mobile.model.BaseBean;
import com.m1905.dd.mobile.parser.ResponseParser2;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.CryptoUtils;
import com.m1905.dd.mobile.util.StringUtils;

 class ModifyPhoneCodeCallback
         extends ApiCallback {
  final ModifyPhoneAct activity;

  ModifyPhoneCodeCallback(ModifyPhoneAct activity2) {
   this.activity = activity2;
  }

  @Override
  public void onStart() {
   this.activity.onBindFailure();
  }

  @Override
  public void onSuccess(ApiResponse response) {
   BaseBean parser = ResponseParser2.parseBaseBean((String)response.result,true);
   System.out.println(CryptoUtils.encrypt((String)response.result));
   if (parser != null) {
    if (parser.getCode() == 0) {
     // The timer starts only here, so the resend countdown begins once the server accepts the
     // request, not when the button is tapped.
     this.activity.countdownTimer.start();
     AppUtils.showToast(this.activity.getApplicationContext(), "验证码已发送，请注意查收");
     return;
    }
    // A rejected request shows the server's message, or a generic retry hint when that message is
    // empty.
    this.activity.onBindSuccess();
    AppUtils.showToast(this.activity, StringUtils.isEmpty(parser.getErrorMsg()) ? "获取失败,请重新获取" : parser.getErrorMsg());
    return;
   }
   this.activity.onBindSuccess();
   AppUtils.showToast(this.activity.getApplicationContext(), "验证码获取失败，请重新获取");
  }

  @Override
  public void onFailure(ApiError error, String msg) {
   // A transport failure ends in the same onBindSuccess call as a rejected reply, followed by a
   // network toast.
   this.activity.onBindSuccess();
   AppUtils.showToast(this.activity.getApplicationContext(), "网络连接失败");
  }
 }
