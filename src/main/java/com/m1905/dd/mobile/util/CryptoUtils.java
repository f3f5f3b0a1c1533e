package com.m1905.dd.mobile.util;

import java.io.UnsupportedEncodingException;

/**
 * The codec of what the protocol carries (login fields, the gateway's request= value, encrypted
 * replies). encrypt XORs the UTF-8 bytes with the cycling bytes of a fixed key and writes Base64;
 * encode is plain Base64; hash is the lowercase MD5 hex. The API server decodes the same way.
 */
public class CryptoUtils {

	private static final byte[] KEY = utf8("m1905dd");

	public static String encrypt(String text) {
		return Base64Codec.encode(xor(utf8(text == null ? "" : text)));
	}

	/** The plain text of an encrypt()ed value, or "" when the value isn't one. */
	public static String decrypt(String cipher) {
		if (cipher == null) {
			return "";
		}
		try {
			return new String(xor(Base64Codec.decode(cipher)), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	public static String encode(String text) {
		return Base64Codec.encode(utf8(text == null ? "" : text));
	}

	/** The text of an encode()d value, or the value's own characters when it isn't Base64. */
	public static char[] decode(String value) {
		if (value == null) {
			return new char[0];
		}
		try {
			return new String(Base64Codec.decode(value), "UTF-8").toCharArray();
		} catch (Exception e) {
			return value.toCharArray();
		}
	}

	public static String hash(String text) {
		return Md5Util.md5(text);
	}

	private static byte[] xor(byte[] bytes) {
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] ^= KEY[i % KEY.length];
		}
		return bytes;
	}

	private static byte[] utf8(String text) {
		try {
			return text.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
