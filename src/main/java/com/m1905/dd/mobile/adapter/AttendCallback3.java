/*
 * Handles the server reply to an attend request for one item in the DingDingAdapter list. A reply
 * counts as a success only when the body parses to a BaseBean with code 0. A success logs the
 * actAttend analytics event and shows a success toast. A network failure, an unparseable body or
 * any other code instead calls the host's onItemAction with the stored position and item, and
 * shows a failure toast.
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

class AttendCallback3 extends ApiCallback{

    final DingDingAdapter host;
    final int position;
    final BaseWeibo weibo;

    AttendCallback3(DingDingAdapter host, int position, BaseWeibo weibo) {
        this.host = host;
        this.position = position;
        this.weibo = weibo;
    }

    @Override
    public void onFailure(ApiError apiError, String errorInfo) {
        host.onItemAction(position, weibo);
        AppUtils.showToast(host.activity, "操作失败");
    }

    @Override
    public void onSuccess(ApiResponse response) {
        BaseBean rs = ResponseParser.parseBaseResponse((String) response.result);
        if (rs != null && rs.getCode() == 0) {
            MobclickAgent.onEvent(host.activity, "actAttend");
            AppUtils.showToast(host.activity, "操作成功");
        }
        else {
            host.onItemAction(position, weibo);
            AppUtils.showToast(host.activity, "操作失败");
        }
    }
}
