/*
 * Handles the server reply to a follow action on a feed item. A reply whose parsed code is 0 logs
 * the "actAttend" analytics event and shows a success toast. A network failure, an unparseable
 * reply or a nonzero code passes the stored position and weibo back to the adapter's onItemChanged
 * and shows a failure toast.
 */
package com.m1905.dd.mobile.adapter;

import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;
import com.m1905.dd.mobile.model.BaseBean;
import com.m1905.dd.mobile.model.BaseWeibo;
import com.m1905.dd.mobile.parser.ResponseParser;
import com.m1905.dd.mobile.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

class AttendCallback extends ApiCallback {

	/**
	 * 所属适配器
	 */
	final FeedAdapter adapter;

	final int position;
	
	/**
	 * 所操作的微博
	 */
	final BaseWeibo data;

	AttendCallback(FeedAdapter adapter, int position, BaseWeibo data) {
		this.adapter = adapter;
		this.position = position;
		this.data = data;
	}

	@Override
	public void onFailure(ApiError error, String desc) {
		adapter.onItemChanged(position, data);
		AppUtils.showToast(adapter.activity, "操作失败");
	}

	@Override
	public void onSuccess(ApiResponse response) {
		// The result must be a String here, or the cast throws.
		BaseBean baseBean = ResponseParser.parseBaseResponse((String) response.result);
		if (baseBean != null && baseBean.getCode() == 0) {
			// 关注-成功
			MobclickAgent.onEvent(adapter.activity, "actAttend");
			AppUtils.showToast(adapter.activity, "操作成功");
		} else {
			adapter.onItemChanged(position, data);
			AppUtils.showToast(adapter.activity, "操作失败");
		}
	}
}
