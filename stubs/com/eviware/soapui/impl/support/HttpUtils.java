// Stand-in for the host program: HTTP helpers.
package com.eviware.soapui.impl.support;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class HttpUtils {
    public static String urlEncodeWithUtf8(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
