/*
 * Handles the reply to a request made for one row of a ResultListAdapter, identified by the
 * position given at construction. A failure, an unparsable reply or a non-zero code shows a
 * failure toast and calls setItemFlag(position, false). A code of 0 records the MobclickAgent
 * event actAttend, shows a success toast and sends empty message 110 to the owner's handler when
 * it is not null.
 */
package com.m1905.dd.mobile.adapter;

import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;
import com.m1905.dd.mobile.model.BaseBean;
import com.m1905.dd.mobile.parser.ResponseParser;
import com.m1905.dd.mobile.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

class AttendCallback2 extends ApiCallback {
	final ResultListAdapter owner;
    private final int position;

    AttendCallback2(ResultListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onFailure(ApiError error, String message) {
        AppUtils.showToast(owner.activity, "操作失败");

        owner.setItemFlag(position, false);
	}

	@Override
	public void onSuccess(ApiResponse response) {
		BaseBean resp = ResponseParser.parseBaseResponse((String) response.body);

        if (resp == null || resp.getCode() != 0) {
            AppUtils.showToast(owner.activity, "操作失败");
			// 取消动作
			owner.setItemFlag(position, false);
		} else {
            MobclickAgent.onEvent(owner.activity, "actAttend");

            AppUtils.showToast(owner.activity, "操作成功");

			if (owner.handler != null) {
				owner.handler.sendEmptyMessage(110);
			}
		}
	}
}
