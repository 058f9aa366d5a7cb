// Stand-in for the host program: the desktop as tabs, one per open panel. The inspectors are the parts of the open panels
// that the user can hide (each InspectorPanel in them); they are hidden and shown all together.
package com.eviware.soapui.ui;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.PanelBuilder;
import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.ready.ReadyApiPanelBuilderRegistry;
import com.eviware.soapui.ui.desktop.DesktopPanel;
import com.eviware.soapui.ui.desktop.SoapUIDesktop;
import com.eviware.soapui.ui.support.DesktopListenerAdapter;
import com.welvitro.ready.ui.inspector.InspectorPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class TabbedSoapUIDesktop implements SoapUIDesktop {
    private final Workspace workspace;
    private final ReadyApiPanelBuilderRegistry panelBuilderRegistry;
    private final JTabbedPane tabs = new JTabbedPane();
    private final List<DesktopPanel> panels = new ArrayList<>();
    private final List<DesktopListenerAdapter> listeners = new ArrayList<>();
    private boolean inspectorsVisible = true;
    private boolean inspectorClosed;

    public TabbedSoapUIDesktop(Workspace workspace, ReadyApiPanelBuilderRegistry panelBuilderRegistry) {
        this.workspace = workspace;
        this.panelBuilderRegistry = panelBuilderRegistry;
    }

    @Override
    public void init() {
        tabs.addChangeListener(event -> fireSelected());
    }

    private void fireSelected() {
        int index = tabs.getSelectedIndex();
        DesktopPanel selected = index < 0 ? null : panels.get(index);
        for (DesktopListenerAdapter listener : new ArrayList<>(listeners)) {
            listener.desktopPanelSelected(selected);
        }
    }

    @Override
    public JComponent getDesktopComponent() {
        return tabs;
    }

    /**
     * Opens a tab for the panel unless one is open, and selects it.
     */
    @Override
    public DesktopPanel showDesktopPanel(DesktopPanel desktopPanel) {
        int index = panels.indexOf(desktopPanel);
        if (index < 0) {
            panels.add(desktopPanel);
            setInspectorsVisible(desktopPanel.getComponent());
            tabs.addTab(desktopPanel.getTitle(), desktopPanel.getComponent());
            index = panels.size() - 1;
            tabs.setTabComponentAt(index, createTabComponent(desktopPanel));
        }
        if (tabs.getSelectedIndex() == index) {
            fireSelected();
        } else {
            tabs.setSelectedIndex(index);
        }
        return desktopPanel;
    }

    @Override
    public DesktopPanel showDesktopPanel(ModelItem modelItem) {
        for (DesktopPanel panel : panels) {
            if (panel.getNavigatorModelItem() == modelItem) {
                return showDesktopPanel(panel);
            }
        }
        PanelBuilder builder = panelBuilderRegistry.getPanelBuilder(modelItem);
        return builder != null && builder.hasDesktopPanel() ? showDesktopPanel(builder.buildDesktopPanel(modelItem)) : null;
    }

    private JComponent createTabComponent(DesktopPanel desktopPanel) {
        JPanel tab = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
        tab.setOpaque(false);
        tab.add(new JLabel(desktopPanel.getTitle()));
        JButton close = new JButton("x");
        close.setBorderPainted(false);
        close.setContentAreaFilled(false);
        close.addActionListener(event -> closeDesktopPanel(desktopPanel));
        tab.add(close);
        return tab;
    }

    public void closeDesktopPanel(DesktopPanel desktopPanel) {
        int index = panels.indexOf(desktopPanel);
        if (index >= 0) {
            panels.remove(index);
            tabs.removeTabAt(index);
            desktopPanel.onClose();
        }
    }

    @Override
    public void addDesktopListener(DesktopListenerAdapter listener) {
        listeners.add(listener);
    }

    @Override
    public boolean hasInspectors() {
        return !panels.isEmpty();
    }

    @Override
    public boolean areInspectorsVisible() {
        return inspectorsVisible;
    }

    @Override
    public void setInspectorClosed(boolean inspectorClosed) {
        this.inspectorClosed = inspectorClosed;
    }

    @Override
    public void hideInspectors() {
        inspectorsVisible = false;
        panels.forEach(panel -> setInspectorsVisible(panel.getComponent()));
    }

    @Override
    public void showInspectors() {
        inspectorsVisible = true;
        panels.forEach(panel -> setInspectorsVisible(panel.getComponent()));
    }

    private void setInspectorsVisible(Component component) {
        if (component instanceof InspectorPanel) {
            component.setVisible(inspectorsVisible);
        } else if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                setInspectorsVisible(child);
            }
        }
    }
}
