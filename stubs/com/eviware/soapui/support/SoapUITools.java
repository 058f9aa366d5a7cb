// Stand-in for the host program: opens addresses in the system browser; this plain stand-in logs them.
package com.eviware.soapui.support;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SoapUITools {
    private static final Logger LOG = LoggerFactory.getLogger(SoapUITools.class);

    public static void openURL(String url) {
        LOG.info("Open in a browser: {}", url);
    }
}
