package com.m1905.dd.mobile.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.m1905.dd.mobile.AppContext;
import com.m1905.dd.mobile.model.TitleImageItem;
import com.m1905.dd.mobile.model.User;

/**
 * Keeps the account data in the app's shared preferences: the saved users (each under
 * "user.&lt;id&gt;." keys) and the current user's id, the push switch and binding, the splash URL,
 * the device info and version records.
 */
public class AccountStore {

	private static final String PREFS = "account";
	private static final String CURRENT_USER = "current_user_id";
	private static final String PUSH_ENABLED = "push_enabled";
	private static final String PUSH_BOUND = "push_bound";
	private static final String ACCOUNT_INFO = "account_info";
	private static final String SPLASH_URL = "splash_url";
	private static final String DEVICE_INFO = "device_info";
	private static final String VERSION_INFO = "version_info";

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static String userKey(String userId, String field) {
		return "user." + userId + "." + field;
	}

	/**
	 * Restores the current saved user into the application and returns the push binding ids
	 * (title appid, imageUrl channelId, subtitle userId) kept by markPushBound.
	 */
	public static TitleImageItem load(AppContext app) {
		app.setUser(getSavedUser(app));
		return AppUtils.getAccountInfo(app);
	}

	/**
	 * Stores the user under its id; the password is kept in the encrypted form User holds.
	 */
	public static void saveUser(Context context, User user) {
		if (user == null || TextUtils.isEmpty(user.getUserId())) {
			return;
		}
		String id = user.getUserId();
		prefs(context).edit()
				.putString(userKey(id, "userName"), user.getUserName())
				.putString(userKey(id, "uname"), user.getUname())
				.putString(userKey(id, "upass"), user.getUpass())
				.putString(userKey(id, "avatar"), user.getAvatar())
				.putString(userKey(id, "sex"), user.getSex())
				.putString(userKey(id, "location"), user.getLocation())
				.putString(userKey(id, "phone"), user.getPhone())
				.putString(userKey(id, "bio"), user.getBio())
				.putString(userKey(id, "token"), user.getToken())
				.putInt(userKey(id, "level"), user.getLevel())
				.putBoolean(userKey(id, "vip"), user.vip)
				.putBoolean(userKey(id, "saved"), true)
				.commit();
	}

	/** Makes userId the current user, the one getSavedUser and load return. */
	public static void saveUserId(Context context, String userId) {
		prefs(context).edit().putString(CURRENT_USER, userId).commit();
	}

	/** The current saved user, or null when none is saved. */
	public static User getSavedUser(Context context) {
		SharedPreferences prefs = prefs(context);
		String id = prefs.getString(CURRENT_USER, "");
		if (TextUtils.isEmpty(id) || !prefs.getBoolean(userKey(id, "saved"), false)) {
			return null;
		}
		User user = new User();
		user.setUserId(id);
		user.setUserName(prefs.getString(userKey(id, "userName"), ""));
		user.setUname(prefs.getString(userKey(id, "uname"), ""));
		String upass = prefs.getString(userKey(id, "upass"), "");
		if (!TextUtils.isEmpty(upass)) {
			// setUpass encrypts again, so it is handed the plain text of the stored form.
			user.setUpass(CryptoUtils.decrypt(upass));
		}
		user.setAvatar(prefs.getString(userKey(id, "avatar"), ""));
		user.setSex(prefs.getString(userKey(id, "sex"), ""));
		user.setLocation(prefs.getString(userKey(id, "location"), ""));
		user.setPhone(prefs.getString(userKey(id, "phone"), ""));
		user.setBio(prefs.getString(userKey(id, "bio"), ""));
		user.setToken(prefs.getString(userKey(id, "token"), ""));
		user.setLevel(prefs.getInt(userKey(id, "level"), 0));
		user.setVip(prefs.getBoolean(userKey(id, "vip"), false));
		return user;
	}

	/** A saved user with a password may log in again by itself; a removed one may not. */
	public static boolean isAutoLogin(Context context, String userId) {
		SharedPreferences prefs = prefs(context);
		return !TextUtils.isEmpty(userId) && prefs.getBoolean(userKey(userId, "saved"), false)
				&& !TextUtils.isEmpty(prefs.getString(userKey(userId, "upass"), ""));
	}

	/** Forgets the user, and the current user id when it is this user's. */
	public static void removeUser(Context context, User user) {
		if (user == null || TextUtils.isEmpty(user.getUserId())) {
			return;
		}
		SharedPreferences prefs = prefs(context);
		SharedPreferences.Editor editor = prefs.edit();
		String prefix = userKey(user.getUserId(), "");
		for (String key : prefs.getAll().keySet()) {
			if (key.startsWith(prefix)) {
				editor.remove(key);
			}
		}
		if (user.getUserId().equals(prefs.getString(CURRENT_USER, ""))) {
			editor.remove(CURRENT_USER);
		}
		editor.commit();
	}

	/** Push is on until the user switches it off in the settings. */
	public static boolean isPushEnabled(Context context) {
		return prefs(context).getBoolean(PUSH_ENABLED, true);
	}

	public static void savePushEnabled(Context context, boolean enabled) {
		prefs(context).edit().putBoolean(PUSH_ENABLED, enabled).commit();
	}

	/**
	 * Called after a push bind: keeps the application's binding ids as "title,imageUrl,subtitle",
	 * the record readAccountInfo returns, and marks the push as bound.
	 */
	public static void markPushBound(Context context) {
		TitleImageItem ids = ((AppContext) context.getApplicationContext()).getConfig();
		String info = ids.getTitle() + "," + ids.getImageUrl() + "," + ids.getSubtitle();
		prefs(context).edit().putString(ACCOUNT_INFO, info).commit();
		setPushBound(context, true);
	}

	public static void setPushBound(Context context, boolean bound) {
		prefs(context).edit().putBoolean(PUSH_BOUND, bound).commit();
	}

	/** The push binding record, or "" before the first bind. */
	public static String readAccountInfo(Context context) {
		return prefs(context).getString(ACCOUNT_INFO, "");
	}

	/** The URL of the splash image to show at start, or "" when there is none. */
	public static String getSplashUrl(Context context) {
		return prefs(context).getString(SPLASH_URL, "");
	}

	public static void setSplashUrl(Context context, String url) {
		prefs(context).edit().putString(SPLASH_URL, url).commit();
	}

	public static void saveDeviceInfo(Context context, String info) {
		prefs(context).edit().putString(DEVICE_INFO, info).commit();
	}

	/** The device record DeviceInfo wrote, or "" before the first run. */
	public static String loadDeviceInfo(Context context) {
		return prefs(context).getString(DEVICE_INFO, "");
	}

	/** The "stamp,extra" version record, or "" when none is kept. */
	public static String readVersionInfo(Context context) {
		return prefs(context).getString(VERSION_INFO, "");
	}

	public static void clearVersionInfo(Context context) {
		prefs(context).edit().remove(VERSION_INFO).commit();
	}
}
