/*
 * Application object that keeps the app-wide state: the device info, the account config and the
 * signed-in user. init(), run from onCreate(), loads the device info and stored account config and
 * resets resource configuration. getHeaders() turns that state into the uid, pid, ver, did, sid
 * and key request headers, and buildRequestParams() wraps them in RequestParams. Getters for
 * device and config fall back to a fresh lookup when the field is still null, but do not store the
 * result.
 */
package com.m1905.dd.mobile;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.common.app.BaseApplication;
import com.m1905.net.http.RequestParams;
import com.m1905.dd.mobile.config.AppGlobals;
import com.m1905.dd.mobile.config.DeviceInfo;
import com.m1905.dd.mobile.model.TitleImageItem;
import com.m1905.dd.mobile.model.User;
import com.m1905.dd.mobile.util.AccountStore;
import com.m1905.dd.mobile.util.AppLogger;
import com.m1905.dd.mobile.util.AppUtils;
import com.m1905.dd.mobile.util.Md5Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.message.BasicHeader;

public class AppContext extends BaseApplication {
	private TitleImageItem config;
	private User user;
	private DeviceInfo device;

	/**
	 * Reads the integer APP_CHANNEL meta-data from the manifest and returns it as text, using 259
	 * when the key is absent. A successful read is never empty, so the string-resource fallback is
	 * used only when the lookup throws, for example when the meta-data bundle is null and getInt
	 * fails.
	 */
	public static String getChannelId(Context context) {
		String channelId = "";
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);
			int channelIdInt = appInfo.metaData.getInt("APP_CHANNEL",
					259);
			channelId = String.valueOf(channelIdInt);
		} catch (Exception e) {
			AppLogger.error(e.getMessage());
		}
		if (TextUtils.isEmpty(channelId)) {
			channelId = context.getString(R.string.m1905_pid);
		}
		AppLogger.info("app channel id :" + channelId);
		return channelId;
	}

	/**
	 * Always returns an empty string, so the sid header is sent empty.
	 */
	public static String getSessionId() {
		return "";
	}
	/**
	 * Replaces the resource configuration with default values (for example font scale 1) and keeps
	 * the current display metrics.
	 */
	private void resetResources() {
		Resources res = getApplicationContext().getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
	}
	/**
	 * @return the config
	 */
	public TitleImageItem getConfig() {
		// The fallback value is returned to the caller but not cached, so every call made before
		// setConfig() repeats the lookup.
		return config == null ? AppUtils.getAccountInfo(this) : config;
	}

	/**
	 * @param device
	 *            the device to set
	 */
	public void setDevice(DeviceInfo device) {
		this.device = device;
	}

	/**
	 * @param config
	 *            the config to set
	 */
	public void setConfig(TitleImageItem config) {
		this.config = config;
	}

	/**
	 * @param user
	 *            the user to set
	 */
	public void setUser(User user) {
		this.user = user;
	}

	public DeviceInfo getDevice(Context context) {
		// When no device has been set, the looked-up info is returned without being stored in the
		// field.
		return device == null ? com.m1905.dd.mobile.util.DeviceInfo.getDeviceInfo(context) : device;
	}

	public User getUser() {
		return user;
	}

	public String getUserId() {
		// Signed-out users (user null) get an empty uid header, not null.
		return user != null ? user.getUserId() : "";
	}

	public List getHeaders(Context context) {
		// Header order is uid, pid, ver, did, sid, key. The log line repeats that order as
		// name=value& pairs, for example "uid=&pid=259&...&key=***&".
		List<BasicHeader> headers = new ArrayList<BasicHeader>();
		headers.add(new BasicHeader("uid", getUserId()));
		headers.add(new BasicHeader("pid", getChannelId(context)));
		headers.add(new BasicHeader("ver", AppGlobals.versionInfo.formatVersion()));
		// Uses getDevice(), which falls back to a lookup, while getSignKey() below reads only the
		// field. So before init() sets the device, did can be filled while key is empty.
		headers.add(new BasicHeader("did", getDevice(context).getDid()));
		headers.add(new BasicHeader("sid", getSessionId()));
		headers.add(new BasicHeader("key", getSignKey()));
		Iterator<BasicHeader> iterator = headers.iterator();
		StringBuffer sb = new StringBuffer();
		while (iterator.hasNext()) {
			BasicHeader header = iterator.next();
			sb.append(header.getName());
			sb.append("=");
			// the signing key is not written to the log
			sb.append("key".equals(header.getName()) ? "***" : header.getValue());
			sb.append("&");
		}
		AppLogger.info(sb);
		return headers;
	}

	public RequestParams buildRequestParams(Context context) {
		RequestParams params = new RequestParams();
		params.addHeaders(getHeaders(context));
		return params;
	}

	/**
	 * MD5 of the device's did followed by a fixed salt string; empty when the device field is
	 * still null.
	 */
	public String getSignKey() {
		return device == null ? "" : Md5Util.md5(device.getDid()
				+ "YOUR_SIGN_SALT");
	}
	/**
	 * Must run before headers are built so that device and config are filled; onCreate() calls it
	 * right after the base class setup.
	 */
	public void init() {
		setDevice(com.m1905.dd.mobile.util.DeviceInfo.getDeviceInfo(this));
		setConfig(AccountStore.load(this));
		resetResources();
	} 

	@Override
	public void onCreate() {
		super.onCreate();
		init();
	}
}
