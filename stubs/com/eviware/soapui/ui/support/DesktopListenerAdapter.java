// Stand-in for the host program: told when a desktop panel is selected.
package com.eviware.soapui.ui.support;

import com.eviware.soapui.ui.desktop.DesktopPanel;

public class DesktopListenerAdapter {
    public void desktopPanelSelected(DesktopPanel desktopPanel) {
    }
}
