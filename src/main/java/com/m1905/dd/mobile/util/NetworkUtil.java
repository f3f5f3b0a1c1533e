/*
 * Reports whether an active network is available and what extra info it carries, using
 * ConnectivityManager.
 */
package com.m1905.dd.mobile.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	public static boolean isNetworkAvailable(Context context) {

		boolean flag = false;
		ConnectivityManager connectivitymanager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (connectivitymanager != null) {
			NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
			
			// An active network that is not available still counts as offline.
			if (networkinfo != null && networkinfo.isAvailable())
				flag = true;
		}
		return flag;
	}

	public static String getNetworkExtraInfo(Context context) {
		
		String extraInfo = "无网络";
		ConnectivityManager connectivitymanager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		// Any exception, such as one from a null manager, leaves the fixed no-network text in
		// place.
		try {
			NetworkInfo networkInfo = connectivitymanager.getActiveNetworkInfo();
			
			// Falls back to the same fixed text when no network is active or available, so both
			// failure paths give one value.
			extraInfo = (networkInfo != null && networkInfo.isAvailable()) ? networkInfo.getExtraInfo()
					: "无网络";

		}catch (Exception e) {
			
		}
		
		return extraInfo;
	}
}
