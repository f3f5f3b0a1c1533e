// Stand-in for the push SDK's PushTagUtil: the push service can't be had here. It keeps the
// working state and the device's tags in memory, and hands each bind, unbind and tag result to
// the app's receiver (a com.a.b.a.a) as the broadcast that class reads.
package com.push.sdk.api;

import android.content.Context;
import android.content.Intent;

import com.a.b.a.a;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class PushTagUtil {

	/** Bind error when no api key is given. */
	public static final int ERROR_NO_API_KEY = 10001;

	private static final Set<String> tags = new LinkedHashSet<String>();
	private static final String channelId = UUID.randomUUID().toString();
	private static String apiKey;
	private static boolean working;
	private static int requestCount;

	/** Starts the service and binds this app: the receiver gets the bind result. */
	public static void startWork(Context context, int loginType, String apiKey) {
		PushTagUtil.apiKey = apiKey;
		bind(context);
	}

	/** Starts a stopped service again, which binds anew. */
	public static void resumeWork(Context context) {
		if (!working) {
			bind(context);
		}
	}

	/** Stops the service: the receiver gets the unbind result. */
	public static void stopWork(Context context) {
		if (working) {
			working = false;
			context.sendBroadcast(result(context, a.METHOD_UNBIND, 0));
		}
	}

	public static void resumePush(Context context) {
		resumeWork(context);
	}

	public static void stopPush(Context context) {
		stopWork(context);
	}

	private static void bind(Context context) {
		working = apiKey != null && apiKey.length() > 0;
		Intent intent = result(context, a.METHOD_BIND, working ? 0 : ERROR_NO_API_KEY);
		if (working) {
			intent.putExtra(a.EXTRA_APP_ID, apiKey);
			intent.putExtra(a.EXTRA_USER_ID, Integer.toHexString((context.getPackageName() + apiKey).hashCode()));
			intent.putExtra(a.EXTRA_CHANNEL_ID, channelId);
		}
		context.sendBroadcast(intent);
	}

	/** Adds the tags; empty ones fail. */
	public static void setTags(Context context, List<String> newTags) {
		ArrayList<String> done = new ArrayList<String>();
		ArrayList<String> failed = new ArrayList<String>();
		for (Object tag : newTags) {
			if (tag == null || tag.toString().length() == 0) {
				failed.add(String.valueOf(tag));
			} else {
				tags.add(tag.toString());
				done.add(tag.toString());
			}
		}
		sendTagResult(context, a.METHOD_SET_TAGS, done, failed);
	}

	public static void addTags(Context context, List<String> newTags) {
		setTags(context, newTags);
	}

	/** Removes the tags; those the device doesn't have fail. */
	public static void delTags(Context context, List<String> oldTags) {
		ArrayList<String> done = new ArrayList<String>();
		ArrayList<String> failed = new ArrayList<String>();
		for (Object tag : oldTags) {
			(tags.remove(String.valueOf(tag)) ? done : failed).add(String.valueOf(tag));
		}
		sendTagResult(context, a.METHOD_DEL_TAGS, done, failed);
	}

	public static void removeTags(Context context, List<String> oldTags) {
		delTags(context, oldTags);
	}

	private static void sendTagResult(Context context, String method, ArrayList<String> done,
			ArrayList<String> failed) {
		Intent intent = result(context, method, failed.isEmpty() ? 0 : 1);
		intent.putStringArrayListExtra(a.EXTRA_SUCCESS_TAGS, done);
		intent.putStringArrayListExtra(a.EXTRA_FAIL_TAGS, failed);
		context.sendBroadcast(intent);
	}

	private static Intent result(Context context, String method, int errorCode) {
		Intent intent = new Intent(a.ACTION);
		intent.setPackage(context.getPackageName());
		intent.putExtra(a.EXTRA_METHOD, method);
		intent.putExtra(a.EXTRA_ERROR_CODE, errorCode);
		intent.putExtra(a.EXTRA_REQUEST_ID, String.valueOf(++requestCount));
		return intent;
	}
}
