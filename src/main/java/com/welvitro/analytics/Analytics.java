package com.welvitro.analytics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The program's usage analytics: events go to the log; nothing is sent.
 */
public final class Analytics {
    private static final Analytics ANALYTICS_MANAGER = new Analytics();
    private static final Logger LOG = LoggerFactory.getLogger(Analytics.class);

    private Analytics() {
    }

    public static Analytics getAnalyticsManager() {
        return ANALYTICS_MANAGER;
    }

    public void trackEvent(Object event) {
        LOG.info("Analytics event: {}", event);
    }
}
