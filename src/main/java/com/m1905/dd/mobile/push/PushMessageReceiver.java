/*
 * Handles push events through overrides of its superclass's methods. A successful bind stores the
 * returned appid, channelId and userId in the application's config and marks the account as
 * push-bound, and a successful unbind clears that mark. A notification tap and a pass-through
 * message both parse the custom content as JSON. For push_type 1 with a task_id, either one opens
 * DetailExerciseAct for that task. The three tag callbacks only log.
 */
package com.m1905.dd.mobile.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.a.b.a.a;
import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.act.DetailExerciseAct;
import com.m1905.dd.mobile.model.TitleImageItem;
import com.m1905.dd.mobile.util.AccountStore;
import com.m1905.dd.mobile.util.AppLogger;
import com.m1905.dd.mobile.util.AppUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends a {
	public static final String TAG = PushMessageReceiver.class.getSimpleName();

	/**
	 * 绑定推送服务的回调，保存 appid、userId、channelId
	 */
	@Override
	public void a(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		AppLogger.error("onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId);
		// A nonzero errorCode means the bind failed, so nothing is saved and the bound mark is
		// left untouched.
		if (errorCode != 0) {
			return;
		}
		try {
			// The three ids travel in a TitleImageItem: appid as title, channelId as image URL and
			// userId as subtitle. Anything reading the config back must use the same mapping.
			TitleImageItem bean = new TitleImageItem();
			bean.setTitle(appid);
			bean.setImageUrl(channelId);
			bean.setSubtitle(userId);
			((AppContext)context.getApplicationContext()).setConfig(bean);
		} catch (Exception e) {
			// If building or saving the config throws, the account info from AppUtils is stored
			// instead.
			e.printStackTrace();
			AppLogger.error(e.getMessage());
			((AppContext)context.getApplicationContext()).setConfig(AppUtils.getAccountInfo(context));
		}
		// Reached after either branch above, so the bound mark is set on every successful bind callback.
		AccountStore.markPushBound(context);
	}
	
	/**
	 * 取消绑定的回调，errorCode==0 时表示解绑成功
	 */
	@Override
	public void a(Context context, int errorCode, String requestId) {
		AppLogger.error("onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId);
		// Only a successful unbind clears the flag; a failed one leaves it unchanged.
		if (errorCode == 0) {
			AccountStore.setPushBound(context, false);
		}
	}
	
	@Override
	public void a(Context context, String title,
			String description, String customContentString) {
		AppLogger.error("通知点击 title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContentString);
		// Null or empty custom content is ignored, so such a tap opens nothing here.
		if (!TextUtils.isEmpty(customContentString)) {
			try {
				JSONObject jsonObject = new JSONObject(customContentString);
				// A missing push_type reads as -1 and matches no case; only type 1 is routed.
				switch (jsonObject.optInt("push_type", -1)) {
				case 1:
					String task_id = jsonObject.optString("task_id");
					String task_type = jsonObject.optString("task_type");
					// Without a task_id there is nothing to open, so the event is dropped.
					if (!TextUtils.isEmpty(task_id)) {
						Intent intent = new Intent(context,
								DetailExerciseAct.class);
						intent.putExtra("isPush", true);
						// The Context here need not be an Activity, and starting an activity from
						// a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("act_id", task_id);
						context.startActivity(intent);
					}
					break;
				}
			} catch (JSONException e) {
				AppLogger.error(e.getMessage());
			}
		}
	}

	@Override
	public void a(Context context, String message,
			String customContentString) {
		AppLogger.error("透传消息 message=\"" + message + "\" customContentString="
				+ customContentString);
		if (!TextUtils.isEmpty(customContentString)) {
			try {
				JSONObject jsonObject = new JSONObject(customContentString);
				// Same routing as the notification tap, so a type-1 pass-through message with a
				// task_id opens the detail screen at once, without any user action.
				switch (jsonObject.optInt("push_type", -1)) {
				case 1:
					String task_id = jsonObject.optString("task_id");
					String task_type = jsonObject.optString("task_type");
					if (!TextUtils.isEmpty(task_id)) {
						Intent intent = new Intent(context,
								DetailExerciseAct.class);
						intent.putExtra("isPush", true);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("act_id", task_id);
						context.startActivity(intent);
					}
					break;
				}
			} catch (JSONException e) {
				AppLogger.error(e.getMessage());
			}
		}
	}

	@Override
	public void a(Context context, int errorCode,
			List sucessTags, List failTags, String requestId) {
		AppLogger.error("onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId);
	}

	@Override
	public void b(Context context, int errorCode,
			List sucessTags, List failTags, String requestId) {
		AppLogger.error("onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId);
	}

	@Override
	public void a(Context context, int errorCode, List tags,
			String requestId) {
		AppLogger.error("onListTags errorCode=" + errorCode + " tags="
				+ tags);
	}
}
