// Stand-in for the host program: helpers for project paths.
package com.eviware.soapui.impl.wsdl.support;

public class PathUtils {
    public static boolean isHttpPath(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
