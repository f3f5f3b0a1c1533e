/*
 * Turns a string into its 32-character lowercase hex MD5 digest, returning null or empty input
 * unchanged.
 */
package com.m1905.dd.mobile.util;

import android.text.TextUtils;

import java.security.MessageDigest;

public class Md5Util {
	public static final String md5(String s) {
		if (!TextUtils.isEmpty(s)) {
			char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
					'9', 'a', 'b', 'c', 'd', 'e', 'f' };

			try {
				// Uses the platform default charset, so the hash of non-ASCII text depends on it.
				byte[] strTemp = s.getBytes();

				MessageDigest messageDigest = MessageDigest.getInstance("MD5");

				messageDigest.update(strTemp);

				byte[] md = messageDigest.digest();
				int j = md.length;
				char[] str = new char[j * 2];
				int k = 0;
				for (int i = 0; i < j; i++) {
					byte byte0 = md[i];
					// The mask after the unsigned shift keeps only the high nibble, so byte 0xA7
					// becomes "a7".
					str[k++] = hexDigits[byte0 >>> 4 & 0xf];
					str[k++] = hexDigits[byte0 & 0xf];
				}

				return new String(str);
			} catch (Exception e) {
				return null;
			}

		} else {
			return s;
		}
	}
}
