/*
 * Part of the API server stand-in: the codec the app's util.CryptoUtils uses for what the protocol
 * carries, decoded and encoded the same way here.
 */
package ddserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** encrypt: Base64 of the UTF-8 bytes XOR'd with the cycling key; encode: plain Base64. */
final class Codec {
	private static final byte[] KEY = "m1905dd".getBytes(StandardCharsets.UTF_8);

	private Codec() {
	}

	static String encrypt(String text) {
		return Base64.getEncoder().encodeToString(xor(text.getBytes(StandardCharsets.UTF_8)));
	}

	/** The plain text of an encrypt()ed value, or "" when it isn't one. */
	static String decrypt(String cipher) {
		try {
			return new String(xor(Base64.getDecoder().decode(cipher.trim().replace(' ', '+'))), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return "";
		}
	}

	/** The plain text of an encode()d value, or the value itself when it isn't Base64. */
	static String decode(String value) {
		try {
			return new String(Base64.getDecoder().decode(value.trim().replace(' ', '+')), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			return value;
		}
	}

	private static byte[] xor(byte[] b) {
		for (int i = 0; i < b.length; i++) {
			b[i] ^= KEY[i % KEY.length];
		}
		return b;
	}
}
