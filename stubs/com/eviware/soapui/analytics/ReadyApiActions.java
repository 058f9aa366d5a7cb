// Stand-in for the host program: the user actions that analytics counts.
package com.eviware.soapui.analytics;

public enum ReadyApiActions {
    SHOW_LICENSE_MANAGER, LICENSE_UPDATED, DEACTIVATE_LICENSE, APPLY_ASSERTION, CONFIGURE_ASSERTION, REMOVE_ASSERTION,
    REMOVE_ASSERTIONS
}
