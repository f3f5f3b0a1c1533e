/*
 * Handles the reply to an area save request for AreaAct, and either way it dismisses the
 * activity's loading dialog. On a parsed reply with code 0 it writes areaCode into the app's
 * cached user, shows the server message or a default text, and closes the activity with result 1.
 * A failed request, an unparsed body or a nonzero code only shows a toast and leaves the activity
 * open.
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

class AreaSaveCallback extends ApiCallback {
	
	final AreaAct activity;
	/**
	 * Location code copied into the cached user, and only after a successful save.
	 */
	final String areaCode;
	
	AreaSaveCallback(AreaAct activity, String areaCode) {
		this.activity = activity;
		this.areaCode = areaCode;
	}

	@Override
	public void onFailure(ApiError error, String rawData) {
		activity.loadingDialog.setMessage("网络错误，请求失败");
		AppUtils.showToast(activity, R.string.network_error);
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onSuccess(ApiResponse response) {
		activity.loadingDialog.dismiss();
		BaseBean bean = ResponseParser2.parseBaseBean((String) response.result);
		if (bean != null) {
			if (bean.getCode() == 0) {//保存成功
				User user = ((AppContext) activity.getApplicationContext()).getUser();
				if (user != null) {//更新本地用户数据
					user.setLocation(areaCode);
					((AppContext) activity.getApplicationContext()).setUser(user);
				}
				AppUtils.showToast(activity, TextUtils.isEmpty(bean.getErrorMsg()) ? activity.getString(R.string.save_success) : bean.getErrorMsg());
				activity.setResult(1);
				activity.finish();
			} else {//保存失败
				AppUtils.showToast(activity, TextUtils.isEmpty(bean.getErrorMsg()) ? activity.getString(R.string.operation_failed) : bean.getErrorMsg());
			}
		} else {//保存失败
			AppUtils.showToast(activity, R.string.network_error);
		}
	}
}
