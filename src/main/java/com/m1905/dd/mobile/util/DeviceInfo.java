/*
 * Gathers device model, OS version, locale, network name and device ID into a config DeviceInfo
 * object. getDeviceInfo reuses the comma-joined record saved by AccountStore when one exists and
 * refreshes only the network name. It saves the result back on every call.
 */
package com.m1905.dd.mobile.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class DeviceInfo {

	public static String getSystemVersion() {

		return "android" + '/' + android.os.Build.VERSION.RELEASE;
	}

	/**
	 * Yields the display name, a slash and the language code, such as "English (United
	 * States)/en".
	 */
	public static String getLocale(Context context) {

		return context.getResources().getConfiguration().locale
				.getDisplayName()
				+ '/'
				+ context.getResources().getConfiguration().locale
						.getLanguage();
	}
	
	private static void cacheDeviceInfo(Context context,
			com.m1905.dd.mobile.config.DeviceInfo deviceInfo) {
		
		StringBuffer buffer = new StringBuffer();
		
		// Fields are joined in the order buildDeviceInfo parses them back: model, OS, language,
		// network, ID.
		buffer.append(deviceInfo.getModel()).append(',')
				.append(deviceInfo.getOs()).append(',')
				.append(deviceInfo.getLanguage()).append(',')
				.append(deviceInfo.getNetworkType()).append(',')
				.append(deviceInfo.getDid());

		AccountStore.saveDeviceInfo(context, buffer.toString());
	}

	public static String getDeviceModel() {

		return android.os.Build.MANUFACTURER + "/" + android.os.Build.MODEL;
	}
	/**
	 * 获取手机的唯一标识
	 */
	public static String getDeviceId2(Context context) {
		
		String deviceId = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
		
		// Falls back to a fixed zero-filled string when the telephony service reports no ID.
		return TextUtils.isEmpty(deviceId) ? "000000000000000" : deviceId;
	}

	public static String getNetworkName(Context context) {

		return NetworkUtil.getNetworkExtraInfo(context);
	}

	public static com.m1905.dd.mobile.config.DeviceInfo getDeviceInfo(
			Context context) {

		return buildDeviceInfo(context);
	}
	
	private static com.m1905.dd.mobile.config.DeviceInfo buildDeviceInfo(
			Context context) {
		
		final String val = AccountStore.loadDeviceInfo(context);
		final com.m1905.dd.mobile.config.DeviceInfo deviceInfo;
		final String separator = String.valueOf(',');
		
		if (TextUtils.isEmpty(val)) {
			deviceInfo = new com.m1905.dd.mobile.config.DeviceInfo(
					getDeviceModel(), getSystemVersion(), getLocale(context),
					getNetworkName(context), getDeviceId2(context));
		} else {//使用缓存中的device信息
			// Index 3, the cached network, is ignored.
			// The language may itself contain commas; it ends at the first comma after its '/'.
			String[] strs = val.split(separator);
			// Trace for "A/B,android/9,Chinese (Hans, China)/zh,wifi,42": langStart points after
			// the second comma. The search skips the comma inside the name and finds the '/'
			// before zh, and langEnd stops at the comma before wifi, giving "Chinese (Hans,
			// China)/zh". The ID is taken from the last field.
			int langStart = val.indexOf(',', val.indexOf(',') + 1) + 1;
			int langEnd = val.indexOf(',', val.indexOf('/', langStart));
			deviceInfo = new com.m1905.dd.mobile.config.DeviceInfo(
					strs[0], strs[1], val.substring(langStart, langEnd),
					getNetworkName(context), strs[strs.length - 1]);
		}
		
		cacheDeviceInfo(context, deviceInfo);
		
		return deviceInfo;
	}

}
