/*
 * Null input gives an empty string instead of throwing; NO_WRAP keeps the Base64 output on one
 * line.
 */
package app.util3;

import android.util.Base64;

/**
 * Encodes bytes as Base64 text without line breaks.
 */
public class ByteEncoder {

    public static String encode(byte[] data) {
        if (data == null) {
            return "";
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
