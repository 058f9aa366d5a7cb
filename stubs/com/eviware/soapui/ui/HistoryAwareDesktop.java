// Stand-in for the host program: a desktop that records in the history each panel it shows.
package com.eviware.soapui.ui;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.ui.desktop.DesktopHistory;
import com.eviware.soapui.ui.desktop.DesktopPanel;
import com.eviware.soapui.ui.desktop.SoapUIDesktop;
import com.eviware.soapui.ui.support.DesktopListenerAdapter;

import javax.swing.JComponent;

public class HistoryAwareDesktop implements SoapUIDesktop {
    private final SoapUIDesktop desktop;
    private final DesktopHistory history;

    public HistoryAwareDesktop(SoapUIDesktop desktop, DesktopHistory history) {
        this.desktop = desktop;
        this.history = history;
    }

    @Override
    public DesktopPanel showDesktopPanel(DesktopPanel desktopPanel) {
        history.add(desktopPanel);
        return desktop.showDesktopPanel(desktopPanel);
    }

    @Override
    public DesktopPanel showDesktopPanel(ModelItem modelItem) {
        DesktopPanel desktopPanel = desktop.showDesktopPanel(modelItem);
        if (desktopPanel != null) {
            history.add(desktopPanel);
        }
        return desktopPanel;
    }

    @Override
    public void init() {
        desktop.init();
    }

    @Override
    public JComponent getDesktopComponent() {
        return desktop.getDesktopComponent();
    }

    @Override
    public void addDesktopListener(DesktopListenerAdapter listener) {
        desktop.addDesktopListener(listener);
    }

    @Override
    public boolean hasInspectors() {
        return desktop.hasInspectors();
    }

    @Override
    public boolean areInspectorsVisible() {
        return desktop.areInspectorsVisible();
    }

    @Override
    public void setInspectorClosed(boolean inspectorClosed) {
        desktop.setInspectorClosed(inspectorClosed);
    }

    @Override
    public void hideInspectors() {
        desktop.hideInspectors();
    }

    @Override
    public void showInspectors() {
        desktop.showInspectors();
    }
}
