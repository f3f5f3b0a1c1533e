// Stand-in for the push SDK's base receiver (obfuscated com.a.b.a.a), which the app's
// push.PushMessageReceiver extends. The push service can't be had here: com.push.sdk.api.PushTagUtil
// (or a test) sends the broadcast below, and onReceive hands it to the callback it names.
package com.a.b.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class a extends BroadcastReceiver {

	/** The action of every intent handed to the app's receiver (register it in the manifest). */
	public static final String ACTION = "com.push.sdk.action.RECEIVE";
	/** Which callback the intent is for: one of the METHOD_ names. */
	public static final String EXTRA_METHOD = "method";
	public static final String METHOD_BIND = "bind";
	public static final String METHOD_UNBIND = "unbind";
	public static final String METHOD_MESSAGE = "message";
	public static final String METHOD_NOTIFICATION_CLICKED = "notification_clicked";
	public static final String METHOD_SET_TAGS = "set_tags";
	public static final String METHOD_DEL_TAGS = "del_tags";
	public static final String METHOD_LIST_TAGS = "list_tags";
	/** int, 0 for success. */
	public static final String EXTRA_ERROR_CODE = "error_code";
	public static final String EXTRA_REQUEST_ID = "request_id";
	public static final String EXTRA_APP_ID = "app_id";
	public static final String EXTRA_USER_ID = "user_id";
	public static final String EXTRA_CHANNEL_ID = "channel_id";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_DESCRIPTION = "description";
	public static final String EXTRA_MESSAGE = "message";
	public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
	/** String array lists. */
	public static final String EXTRA_SUCCESS_TAGS = "success_tags";
	public static final String EXTRA_FAIL_TAGS = "fail_tags";
	public static final String EXTRA_TAGS = "tags";

	@Override
	public void onReceive(Context context, Intent intent) {
		String method = intent.getStringExtra(EXTRA_METHOD);
		int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
		String requestId = intent.getStringExtra(EXTRA_REQUEST_ID);
		if (METHOD_BIND.equals(method)) {
			a(context, errorCode, intent.getStringExtra(EXTRA_APP_ID), intent.getStringExtra(EXTRA_USER_ID),
					intent.getStringExtra(EXTRA_CHANNEL_ID), requestId);
		} else if (METHOD_UNBIND.equals(method)) {
			a(context, errorCode, requestId);
		} else if (METHOD_MESSAGE.equals(method)) {
			a(context, intent.getStringExtra(EXTRA_MESSAGE), intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
		} else if (METHOD_NOTIFICATION_CLICKED.equals(method)) {
			a(context, intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_DESCRIPTION),
					intent.getStringExtra(EXTRA_CUSTOM_CONTENT));
		} else if (METHOD_SET_TAGS.equals(method)) {
			a(context, errorCode, intent.getStringArrayListExtra(EXTRA_SUCCESS_TAGS),
					intent.getStringArrayListExtra(EXTRA_FAIL_TAGS), requestId);
		} else if (METHOD_DEL_TAGS.equals(method)) {
			b(context, errorCode, intent.getStringArrayListExtra(EXTRA_SUCCESS_TAGS),
					intent.getStringArrayListExtra(EXTRA_FAIL_TAGS), requestId);
		} else if (METHOD_LIST_TAGS.equals(method)) {
			a(context, errorCode, intent.getStringArrayListExtra(EXTRA_TAGS), requestId);
		}
	}

	/** Bind result. */
	public abstract void a(Context context, int errorCode, String appId, String userId, String channelId,
			String requestId);

	/** Unbind result. */
	public abstract void a(Context context, int errorCode, String requestId);

	/** A notification was clicked. */
	public abstract void a(Context context, String title, String description, String customContent);

	/** A pass-through message arrived. */
	public abstract void a(Context context, String message, String customContent);

	/** Set-tags result. */
	public abstract void a(Context context, int errorCode, List successTags, List failTags, String requestId);

	/** Delete-tags result. */
	public abstract void b(Context context, int errorCode, List successTags, List failTags, String requestId);

	/** List-tags result. */
	public abstract void a(Context context, int errorCode, List tags, String requestId);
}
