/*
 * Points the JVM-wide HTTP and HTTPS proxy system properties at the proxy from the application
 * settings, and later puts back the values they had before. setUpProxy first records the current
 * values of the four properties in this instance's map, and only then may overwrite them. restore
 * writes that record back. Calls therefore pair up on the same handler: setUpProxy before the
 * licence requests, restore after them.
 */
package com.welvitro.ready.license.proxy;

import com.eviware.soapui.model.settings.Settings;
import com.welvitro.ready.core.ApplicationEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets the JVM's proxy properties from the proxy settings for the licence requests, and restores
 * the earlier ones afterwards.
 */
public class ProtectionProxyHandler {
    public static final String PROXY_HOST_SETTING = "ProxySettings@host";
    public static final String PROXY_PORT_SETTING = "ProxySettings@port";
    /**
     * These are the four properties that are recorded and restored, and setUpProxy writes exactly
     * these four, so restore can undo everything it changed.
     */
    private static final String[] PROPERTIES = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"};

    private final Map<String, String> earlier = new HashMap<>();

    /**
     * Without a proxy host in the settings the properties stay as they are.
     */
    public void setUpProxy() {
        earlier.clear();
        for (String property : PROPERTIES) {
            // An unset property is recorded as null, which lets restore remove it later instead of
            // leaving the proxy in place.
            earlier.put(property, System.getProperty(property));
        }
        Settings settings = ApplicationEnvironment.getSettings();
        String host = settings.getString(PROXY_HOST_SETTING, "");
        if (!host.isEmpty()) {
            // Only the host switches the proxy on; the port falls back to 80, so host "proxy" with
            // no port gives proxy:80 for both schemes.
            String port = settings.getString(PROXY_PORT_SETTING, "80");
            System.setProperty("http.proxyHost", host);
            System.setProperty("http.proxyPort", port);
            System.setProperty("https.proxyHost", host);
            System.setProperty("https.proxyPort", port);
        }
    }

    /**
     * Before any setUpProxy the record is empty and nothing changes; a second call reapplies the
     * same values.
     */
    public void restore() {
        for (Map.Entry<String, String> property : earlier.entrySet()) {
            // System.setProperty rejects a null value, so a property that was unset before is
            // cleared instead.
            if (property.getValue() == null) {
                System.clearProperty(property.getKey());
            } else {
                System.setProperty(property.getKey(), property.getValue());
            }
        }
    }
}
