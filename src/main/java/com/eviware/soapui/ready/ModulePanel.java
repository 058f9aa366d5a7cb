package com.eviware.soapui.ready;

import com.eviware.soapui.ui.desktop.SoapUIDesktop;

/**
 * The main panel of a module, with parts ("Navigator", "Properties", "Inspector", "Test
 * Properties") that the user can show and hide.
 */
public interface ModulePanel {
    boolean hasComponent(String component);

    boolean isComponentVisible(String component);

    SoapUIDesktop getDesktop();

    void release();
}
