/*
 * Receives the reply to a follow or unfollow request sent by FollowListAdapter. A reply parsed
 * with code 0 sends message 12 to the handler, shows a success toast, writes targetState into the
 * pinned row and redraws the list. Any other reply, or a failure, only shows a toast.
 */
package com.m1905.dd.mobile.adapter;

import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;
import com.m1905.dd.mobile.model.Attention;
import com.m1905.dd.mobile.model.BaseBean;
import com.m1905.dd.mobile.parser.FollowParser;
import com.m1905.dd.mobile.util.AppLogger;
import com.m1905.dd.mobile.util.AppUtils;

/**
 * 关注状态回复
 */
class FollowCallback extends ApiCallback {
	final FollowListAdapter owner;

    /**
     * Type value sent with the request (1 from the follow path, 0 from the unfollow dialog); on
     * success it becomes the row's isFriend value.
     */
    private final int targetState;

    /**
     * The row that was selected when the request was made.
     */
    private final Attention target;

    FollowCallback(FollowListAdapter owner, int targetState) {
		this.owner = owner;
		this.targetState = targetState;
		// Reads the row at selectedPosition, so the selection must be set before construction.
		// Pinning the row here keeps the reply tied to it even if another row is tapped before the
		// reply arrives.
		this.target = (Attention) owner.items.get(owner.selectedPosition);
	}
	
	@Override
	public void onStart() {
		AppLogger.info("conn...");
	}
	
	@Override
	public void onLoading(long count, long current, boolean upload) {
		if (upload) {
			AppLogger.info("upload: " + current + "/" + count);
		} else {
			AppLogger.info("reply: " + current + "/" + count);
		}
	}
	
	@Override
	public void onFailure(ApiError error, String message) {
		AppLogger.error(message);

        AppUtils.showToast(owner.activity.getApplicationContext(), "操作失败");
    }
	
	@Override
	public void onSuccess(ApiResponse response) {
		BaseBean resp = FollowParser.parseStatus((String) response.body);
		
		// On success the handler gets message 12. The row selected when the request was made
		// takes targetState and the list is redrawn.
		if (resp != null && resp.getCode() == 0) {
			((FollowListAdapter) owner).handler.sendEmptyMessage(12);

            AppUtils.showToast(((FollowListAdapter) owner).activity.getApplicationContext(), "操作成功");
            Attention data = target;

            data.setIsFriend(targetState);
            owner.notifyDataSetChanged();
        } else {
            // Shows the server's error text when the reply parsed, and a generic failure text when
            // it did not.
            AppUtils.showToast(owner.activity.getApplicationContext(),
                    resp != null ? resp.getErrorMsg() : "操作失败");
        }
	}
}
