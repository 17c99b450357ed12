package com.melsavio.recommendedapp.actions;

/**
 * Encodes bytes as lowercase hex, two characters per byte with the high nibble first, and returns
 * null for null input.
 */
public class HexUtil {
    static String toHex(byte[] data) {
        if (data == null) {
            return null;
        }
        final String DIGITS = "0123456789abcdef";

        StringBuilder hexDigest = new StringBuilder(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            // The shift sign-extends negative bytes, so the mask is needed; for example 0xA5
            // shifts to 0xFA, masks to 0xA and gives 'a', so the byte becomes "a5".
            hexDigest.append(DIGITS.charAt((data[i] >> 4) & 0x0f));
            hexDigest.append(DIGITS.charAt(data[i] & 0x0f));

        }
        return hexDigest.toString();
    }
}
