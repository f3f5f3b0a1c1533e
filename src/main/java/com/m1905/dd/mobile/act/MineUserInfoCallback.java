/*
 * Parses a user statistics reply by hand with org.json and writes three counts into MineAct's
 * labels. The message and res fields fill a local TimeRange's error text, code and ids. The
 * data.user object supplies miniNum, following and follower, which are stored as start time, end
 * time and duration and shown on homePageLabel, attentionCountView and fansCountView.
 */
package com.m1905.dd.mobile.act;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.m1905.net.exception.ApiError;
import com.m1905.net.http.ApiResponse;
import com.m1905.net.http.callback.ApiCallback;
import com.m1905.dd.mobile.model.TimeRange;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.util.StringUtils;

class MineUserInfoCallback extends ApiCallback {
	final MineAct activity;
	/**
	 * The user passed at construction; it is not read in this callback.
	 */
	final User userInfo;

	MineUserInfoCallback(MineAct mineactivity, User user) {
		activity = mineactivity;
		userInfo = user;
	}

	@Override
	public void onSuccess(ApiResponse apiresponse) {
		TimeRange range = new TimeRange();
		// An empty body skips all parsing and leaves the labels as they were.
		if (!TextUtils.isEmpty((String) apiresponse.result))
			try {
				JSONObject jsonobject = new JSONObject(
						(String) apiresponse.result);
				// getString throws when message, res or data is missing. The catch then ends
				// parsing, and later labels are not updated.
				range.setErrorMsg(jsonobject.getString("message"));
				String s = jsonobject.getString("res");
				// A res value of an empty string or {} is skipped, and the TimeRange keeps its
				// defaults.
				if (!TextUtils.isEmpty(s) && !s.equals("{}")) {
					JSONObject jsonobject1 = new JSONObject(s);
					// result is converted with -1 as the fallback, and a missing key also gives
					// -1.
					range.setCode(jsonobject1.has("result") ? StringUtils.toInt(
							jsonobject1.getString("result"), -1) : -1);
					range.setDid(jsonobject1.has("did") ? jsonobject1
							.getString("did") : "");
					range.setSid(jsonobject1.has("sid") ? jsonobject1
							.getString("sid") : "");
					range.setUid(jsonobject1.has("uid") ? jsonobject1
							.getString("uid") : "");
				}
				String s1 = jsonobject.getString("data");
				if (!TextUtils.isEmpty(s1) && !s1.equals("{}")) {
					s1 = new JSONObject(s1).getString("user");
					if (!TextUtils.isEmpty(s1) && !s1.equals("{}")) {
						JSONObject jsonobject2 = new JSONObject(	s1);
						// optLong gives 0 for a missing key, so an absent count shows as 0 and
						// does not throw.
						range.setStartTime(jsonobject2.optLong("miniNum"));
						range.setEndTime(jsonobject2.optLong("following"));
						range.setDuration(jsonobject2.optLong("follower"));
						activity.homePageLabel.setText(String.valueOf(range
								.getStartTime()));
						activity.attentionCountView.setText(String.valueOf(range
								.getEndTime()));
						
						activity.fansCountView.setText(String.valueOf(range
								.getDuration()));
					}
				}
			} catch (JSONException jsonexception) {
				// JSON errors only print a stack trace; labels set before the error stay as set.
				jsonexception.printStackTrace();
			}
	}

	/**
	 * Failures are ignored, and the labels keep their previous values.
	 */
	@Override
	public void onFailure(ApiError apierror, String s) {
	}
}
