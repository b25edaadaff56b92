/*
 * Stand-in for the maker's commons library (cn.wandersnail.commons.util.StringUtils): random ids and hex text.
 */
package cn.wandersnail.commons.util;

import java.util.UUID;

public class StringUtils {
    /**
     * A random UUID without dashes.
     */
    public static String randomUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Upper-case hex bytes separated by spaces, e.g. "0A FF".
     */
    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
