// Stand-in for the host program: helpers for project paths.
package com.eviware.soapui.impl.wsdl.support;

public class PathUtils {
    public static boolean isFilePath(String path) {
        return path != null && !isHttpPath(path);
    }

    /**
     * A file path as a file: URL; a URL stays as it is.
     */
    public static String ensureFilePathIsUrl(String path) {
        return path.startsWith("file:") ? path : "file:" + new java.io.File(path).getAbsolutePath();
    }

    public static boolean isHttpPath(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
