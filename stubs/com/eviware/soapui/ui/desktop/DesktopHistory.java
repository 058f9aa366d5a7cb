// Stand-in for the host program: the panels shown on the desktop, in the order they were shown.
package com.eviware.soapui.ui.desktop;

import java.util.ArrayList;
import java.util.List;

public class DesktopHistory {
    private static final DesktopHistory INSTANCE = new DesktopHistory();
    private final List<DesktopPanel> panels = new ArrayList<>();

    public static DesktopHistory instance() {
        return INSTANCE;
    }

    public void add(DesktopPanel desktopPanel) {
        panels.remove(desktopPanel);
        panels.add(desktopPanel);
    }
}
