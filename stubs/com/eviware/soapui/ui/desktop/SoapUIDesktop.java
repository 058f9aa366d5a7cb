// Stand-in for the host program: the desktop: the panels open in the main window.
package com.eviware.soapui.ui.desktop;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.ui.support.DesktopListenerAdapter;

import javax.swing.JComponent;

public interface SoapUIDesktop {
    void init();

    JComponent getDesktopComponent();

    DesktopPanel showDesktopPanel(DesktopPanel desktopPanel);

    /**
     * Shows the item's open panel, or the one its panel builder builds; null when it has none.
     */
    DesktopPanel showDesktopPanel(ModelItem modelItem);

    void addDesktopListener(DesktopListenerAdapter listener);

    boolean hasInspectors();

    boolean areInspectorsVisible();

    void setInspectorClosed(boolean inspectorClosed);

    void hideInspectors();

    void showInspectors();
}
