/*
 * Stand-in for the BLE library cn.com.heaton.blelibrary, which no registry serves: only the
 * members this app calls, written from its callers.
 */
package cn.com.heaton.blelibrary.ble.utils;

public final class ByteUtils {
    private ByteUtils() {
    }

    /** Upper-case hex digits, two per byte, e.g. {0x0A, (byte) 0xFF} gives "0AFF". */
    public static String bytes2HexStr(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }
}
