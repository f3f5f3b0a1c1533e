package com.m1905.dd.mobile.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Text helpers: empty checks, number parsing, date formatting, the remark length count, manifest
 * meta-data and restoring a typed draft kept in AppStorage.
 */
public class StringUtils {

	public static boolean isEmpty(CharSequence text) {
		return TextUtils.isEmpty(text);
	}

	public static int toInt(String text) {
		return toInt(text, 0);
	}

	/**
	 * The number in text, surrounding blanks ignored; defaultValue when text is null or not an
	 * integer.
	 */
	public static int toInt(String text, int defaultValue) {
		if (text == null) {
			return defaultValue;
		}
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/** The day of a time in milliseconds, e.g. "2014-01-26". */
	public static String formatDate(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
	}

	/** The clock time of a time in milliseconds as "HH:mm", e.g. "09:45". */
	public static String formatTime(long millis) {
		return new SimpleDateFormat("HH:mm").format(new Date(millis));
	}

	/**
	 * Length in Chinese characters: each character outside ASCII counts one, and every started
	 * three ASCII letters or digits count one, so 5 Chinese characters or 15 letters make 5.
	 */
	public static int getCharCount(String text) {
		if (text == null) {
			return 0;
		}
		int wide = 0;
		int narrow = 0;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) > 0x7f) {
				wide++;
			} else {
				narrow++;
			}
		}
		return wide + (narrow + 2) / 3;
	}

	/**
	 * The application's manifest meta-data value under key as text, or null when it is absent.
	 */
	public static String getMetaValue(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			Object value = metaData == null ? null : metaData.get(key);
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			AppLogger.error(e.getMessage());
			return null;
		}
	}

	/**
	 * Puts the draft saved under key back into input, with the cursor at its end. The screen's
	 * text watcher keeps saving under the same key as the user types.
	 */
	public static void restoreText(Activity activity, EditText input, String key) {
		String draft = AppStorage.getSetting(key);
		if (!TextUtils.isEmpty(draft)) {
			input.setText(draft);
			input.setSelection(input.getText().length());
		}
	}
}
