/*
 * Handles the reply to a like request. A status of 0 flips the post's like flag and adjusts its
 * favorite count. Any other status, or a reply that fails to parse, shows a failure toast, and a
 * network failure shows a check-network toast. Every reply that reaches onSuccess refreshes the
 * list.
 */
package com.m1905.dd.mobile.adapter;

import com.m1905.dd.mobile.model.BaseBean;
import com.m1905.dd.mobile.model.BaseWeibo;
import com.m1905.dd.mobile.parser.FollowParser;
import com.m1905.dd.mobile.util.AppUtils;

class LikeCallback extends com.m1905.net.http.callback.ApiCallback {

	@Override
	public void onFailure(com.m1905.net.exception.ApiError cause, String msg) {
		AppUtils.showToast(adapter.activity, "请检查网络");
	}

	@Override
	public void onSuccess(com.m1905.net.http.ApiResponse response) {
		// Status 0 flips the like flag and moves the favorite count by one on the item itself, the
		// same object the list holds, wherever it now stands.
		BaseBean result = FollowParser.parseStatus((String) response.result);
		System.out.println((String) response.result);
		if (result != null) {
			int statusCode = result.getCode();
			if (statusCode == 0) // 成功
			{
				if (item.getLikeCount() == 0) {
					// Math.abs keeps the count non-negative; for example, unliking with a favorite
					// of 0 gives abs(0-1) = 1, not -1.
					item.setFavorite(Math.abs(item.getFavorite() + 1));
					item.setLikeCount(1);
					AppUtils.showToast(adapter.activity, "赞+1");
				} else {
					item.setLikeCount(0);
					item.setFavorite(Math.abs(item.getFavorite() - 1));
					AppUtils.showToast(adapter.activity, "取消赞");
				}

			} else {
				AppUtils.showToast(adapter.activity, "操作失败");
			}
		} else {
			AppUtils.showToast(adapter.activity, "操作失败");
		}
		adapter.notifyDataSetChanged();
	}

	private BaseWeibo item;
	final DingDingAdapter adapter;
	LikeCallback(DingDingAdapter dingDingAdapter,BaseWeibo item) {
		adapter=dingDingAdapter;
		this.item = item;
	}

}
