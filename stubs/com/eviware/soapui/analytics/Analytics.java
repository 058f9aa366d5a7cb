// Stand-in for the host program: usage analytics. Events go to the log; nothing is sent.
package com.eviware.soapui.analytics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Analytics {
    private static final Logger LOG = LoggerFactory.getLogger(Analytics.class);

    public static void trackAction(ReadyApiActions action) {
        LOG.info("Analytics action: {}", action);
    }
}
