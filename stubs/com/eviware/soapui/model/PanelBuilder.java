// Stand-in for the host program: builds the panels of one kind of model item.
package com.eviware.soapui.model;

import com.eviware.soapui.ui.desktop.DesktopPanel;

import java.awt.Component;

public interface PanelBuilder {
    boolean hasOverviewPanel();

    Component buildOverviewPanel(ModelItem modelItem);

    boolean hasDesktopPanel();

    DesktopPanel buildDesktopPanel(ModelItem modelItem);
}
