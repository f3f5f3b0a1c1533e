package com.m1905.dd.mobile.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64 using '+' and '/' with '=' padding; encode inserts no line breaks.
 */
public class Base64Codec {
    /**
     * Translates the specified character, which is assumed to be in the "Base
     * 64 Alphabet", into its equivalent 6-bit positive integer. The padding
     * character '=' yields 0.
     * 
     * @return an integer from 0 to 63
     * @exception RuntimeException if <code>ch</code> is not in the Base64
     *            Alphabet.
     */
    private static int base64Value(char ch) {

        if (ch >= 'A' && ch <= 'Z') {
            return ch - 'A';
        }
        if (ch >= 'a' && ch <= 'z') {
            return ch - 'a' + 26;
        }
        if (ch >= '0' && ch <= '9') {
            // Digits map to 52..61; for example '7' gives 55.
            return ch - '0' + 26 + 26;
        }

        switch (ch) {
            case '+':
                return 62;
            case '/':
                return 63;
            case '=':
                return 0;
            default:
                throw new RuntimeException("unexpected code: " + ch);
        }
    }

    /**
     * The Base64 alphabet, indexed by the 6-bit values <code>0</code> through
     * <code>63</code>.
     */
    private static final char[] ALPHABET;

    static {
        ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
                .toCharArray();
    }

    /**
     * Translates the specified byte string into a base64 string.
     * 
     * @param bytes the byte array (not null)
     * @return the translated Base64 string (not null)
     */
    public static String encode(byte[] bytes) {
        final int len = bytes.length;

        StringBuffer out = new StringBuffer((bytes.length * 3) / 2);

        // Only whole 3-byte groups go through the loop, so i + 2 stays in range. An empty array
        // gives end = -3, skips the loop and encodes to "".
        int end = len - 3;
        int i = 0;
        int n = 0;
        while (i <= end) {
            // Packs 24 bits into four 6-bit indices. For example, bytes 0x4D 0x61 0x6E give x =
            // 0x4D616E, then indices 19, 22, 5, 46, which is "TWFu".
            int x = ((bytes[i] & 0xff) << 16) | ((bytes[i + 1] & 0xff) << 8)
                    | ((bytes[i + 2] & 0xff));
            out.append(ALPHABET[(x >> 18) & 63]);
            out.append(ALPHABET[(x >> 12) & 63]);
            out.append(ALPHABET[(x >> 6) & 63]);
            out.append(ALPHABET[(x) & 63]);
            i += 3;
            if (n++ >= 14) {
                n = 0;
                out.append("");
            }
        }

        // Two bytes are left: three characters and one '='.
        if (i == 0 + len - 2) {
            int b = (bytes[i] & 0xff);
            int x = (b << 16) | ((bytes[i + 1] & 0xff) << 8);
            out.append(ALPHABET[(x >> 18) & 63]);
            out.append(ALPHABET[(x >> 12) & 63]);
            out.append(ALPHABET[(x >> 6) & 63]);
            out.append("=");
        } else if (i == 0 + len - 1) {
            int b = (bytes[i] & 0xff);
            int x = (b << 16);
            out.append(ALPHABET[(x >> 18) & 63]);
            out.append(ALPHABET[(x >> 12) & 63]);
            out.append("==");
        }

        return out.toString();
    }

    /**
     * Reads 4-character groups and skips characters up to ' ' only before each group. '=' in the
     * third slot writes one byte and stops; '=' in the fourth writes two and stops. A group cut
     * short by the end of the string throws StringIndexOutOfBoundsException.
     */
    private static void decodeTo(String s, OutputStream out) throws IOException {
        int len = s.length();
        int index = 0;
        while (true)
        {
            while (index < len && s.charAt(index) <= ' ')
            {
                ++index;
            }
            if (index == len)
            {
                break;
            }

            // '=' counts as 0 here, so a padded group still sums. The checks below decide how many
            // of its bytes are written.
            int accum_ = (base64Value(s.charAt(index)) << 18)
                    + (base64Value(s.charAt(index + 1)) << 12)
                    + (base64Value(s.charAt(index + 2)) << 6)
                    + (base64Value(s.charAt(index + 3)));
            out.write((accum_ >> 16) & 0xff);
            if (s.charAt(index + 2) == '=')
            {
                break; // just write the first byte
            }
            out.write((accum_ >> 8) & 0xff);
            if (s.charAt(index + 3) == '=')
            {
                break; // just write the first 2 bytes
            }
            out.write(accum_ & 0xff);
            index += 4;
        }
    }

    /**
     * Translates the specified Base64 string into a byte array.
     * 
     * @param s the Base64 string (not null)
     * @return the byte array (not null)
     */
    public static byte[] decode(String s) {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        try
        {
            decodeTo(s, byteOut);
        }
        catch (IOException e)
        {
            throw new RuntimeException();

        }
        byte result[] = byteOut.toByteArray();
        try
        {
            byteOut.close();
        }
        catch (IOException e)
        {
            System.err.println("Error while decoding BASE64: " + e.toString());
        }
        return result;
    }
}
