/*
 * Applies the server's reply to a like toggle for one post. The reply string is parsed into a
 * status, and a code of 0 flips the post's like flag between 0 and 1, moves its favorite count by
 * one in the matching direction and redraws the list. A null parse, any other code or a network
 * failure only shows a toast.
 */
package com.m1905.dd.mobile.adapter;

import com.m1905.net.exception.ApiError;
import com.m1905.net.http.callback.ApiCallback;
import com.m1905.net.http.ApiResponse;
import com.m1905.dd.mobile.model.BaseBean;
import com.m1905.dd.mobile.model.BaseWeibo;
import com.m1905.dd.mobile.parser.FollowParser;
import com.m1905.dd.mobile.util.AppUtils;

class LikeResponseHandler extends ApiCallback {

	final FeedAdapter adapter;
	final BaseWeibo post;

	LikeResponseHandler(FeedAdapter adapter, BaseWeibo post) {
		this.adapter = adapter;
		this.post = post;
	}

	@Override
	public void onFailure(ApiError error, String message) {
		AppUtils.showToast(adapter.activity, "请检查网络");

	}

	@Override
	public void onSuccess(ApiResponse response) {
		BaseBean result = FollowParser.parseStatus((String)response.result);
		System.out.println((String)response.result);
		if (result!= null) {
			if (result.getCode() == 0) {
				// Flag 0 takes the like path, raising the count and setting the flag to 1; any
				// other value takes the unlike path.
				if (post.getLikeCount() == 0) {
					post.setFavorite(Math.abs(post.getFavorite() + 1));
					post.setLikeCount(1);
					adapter.notifyDataSetChanged();
					System.out.println(post.getFavorite());
					AppUtils.showToast(adapter.activity, "赞+1");
					
				} else {
					post.setFavorite(Math.abs(post.getFavorite() - 1));
					post.setLikeCount(0);
					adapter.notifyDataSetChanged();
					System.out.println(post.getFavorite());
					AppUtils.showToast(adapter.activity, "取消赞");
				}

			} else {
				AppUtils.showToast(adapter.activity, "操作失败");
			}
		} else {
			AppUtils.showToast(adapter.activity, "操作失败");
		}
	}
}
