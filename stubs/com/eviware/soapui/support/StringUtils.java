// Stand-in for the host program: string helpers.
package com.eviware.soapui.support;

public class StringUtils {
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    public static boolean hasContent(String value) {
        return value != null && !value.trim().isEmpty();
    }

    public static String removeSingleAndDoubleQuotes(String value) {
        return value == null ? "" : value.replace("\"", "").replace("'", "");
    }
}
