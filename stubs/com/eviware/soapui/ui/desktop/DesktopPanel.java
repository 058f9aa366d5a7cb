// Stand-in for the host program: a panel shown in a tab of the desktop.
package com.eviware.soapui.ui.desktop;

import com.eviware.soapui.model.ModelItem;

import javax.swing.JComponent;

public interface DesktopPanel {
    String getTitle();

    JComponent getComponent();

    /**
     * The item that the navigator selects while this panel is selected, or null.
     */
    ModelItem getNavigatorModelItem();

    void onClose();
}
