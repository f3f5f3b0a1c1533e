/*
 * Parses the counts response for the weibo shown in DingDingDetailAct and stores its favorite,
 * forward and comment counts on the activity's weibo. It then writes those counts into the three
 * button labels. The optional res object fills a local BaseBean with the message, result code and
 * ids, and that bean is not used further here. A missing message, res or data key, or malformed
 * JSON, throws before any count or label changes and is only printed.
 */
package com.m1905.dd.mobile.act;

import android.text.TextUtils;

import com.m1905.dd.mobile.R;
import com.m1905.dd.mobile.model.BaseBean;
import com.m1905.dd.mobile.util.StringUtils;
import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

class DingDingInfoCallback extends ApiCallback {

	final DingDingDetailAct activity;

	DingDingInfoCallback(DingDingDetailAct activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(ApiError error, String message) {

	}

	@Override
	public void onSuccess(ApiResponse response) {
		try {
			JSONObject json = new JSONObject(((String) response.body));
			BaseBean bean = new BaseBean();
			bean.setErrorMsg(json.getString("message"));
			String resStr = json.getString("res");
			// An empty res string or a literal {} leaves the bean's code and ids unset; a missing
			// result key gives -1, which is also the fallback passed to toInt.
			if (!TextUtils.isEmpty(resStr) && !resStr.equals("{}")) {
				JSONObject resJson = new JSONObject(resStr);
				bean.setCode(resJson.has("result") ? StringUtils.toInt(
						resJson.getString("result"), -1) : -1);
				bean.setDid(resJson.has("did") ? resJson.getString("did") : "");
				bean.setSid(resJson.has("sid") ? resJson.getString("sid") : "");
				bean.setUid(resJson.has("uid") ? resJson.getString("uid") : "");
			}

			String dataStr = json.getString("data");
			json = new JSONObject(dataStr);
			// optInt gives -1 for any absent count, and that -1 is what the labels below then
			// show.
			activity.weibo.setFavorite(json.optInt("favorite", -1));
			activity.weibo.setForward(json.optInt("transpond", -1));
			activity.weibo.setComment(json.optInt("comment", -1));
			
			activity.forwardButton.setText(String.format(
					activity.getString(R.string.forward_count),
					activity.weibo.getForward()));
			activity.praiseButton.setText(String.format(
					activity.getString(R.string.praise_count),
					activity.weibo.getFavorite()));
			
			activity.commentButton.setText(String.format(
					activity.getString(R.string.comment_count),
					activity.weibo.getComment()));

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
