// Stand-in for the host program: the navigator with the inspectors under it, split by a divider whose place is kept in the
// settings.
package com.eviware.soapui.support.components;

import com.eviware.soapui.model.settings.Settings;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;

public class ExpandableSplitPanel extends JPanel {
    public static final Border EMPTY_BORDER = BorderFactory.createEmptyBorder();
    public static final Border HEADER_LEFT_BORDER = BorderFactory.createMatteBorder(0, 1, 0, 0, Color.GRAY);
    private static final String DIVIDER_KEY_SUFFIX = "_DIVIDER_LOCATION";

    private final JSplitPane splitPane;
    private final JTabbedPane inspectors = new JTabbedPane();
    private int shownLocation = -1;

    public ExpandableSplitPanel(JComponent top) {
        super(new BorderLayout());
        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, top, inspectors);
        splitPane.setResizeWeight(0.7);
        splitPane.setBorder(EMPTY_BORDER);
        add(splitPane, BorderLayout.CENTER);
    }

    public void addInspector(Inspector inspector) {
        inspectors.addTab(inspector.getTitle(), inspector.getComponent());
    }

    public void clearInspectors() {
        inspectors.removeAll();
    }

    public boolean hasInspectors() {
        return inspectors.getTabCount() > 0;
    }

    public boolean isInspectorsVisible() {
        return inspectors.isVisible();
    }

    /**
     * Hidden inspectors keep their divider place, which they get back when shown; the default
     * sizes serve when they never had one.
     */
    public void setInspectorsVisible(boolean visible) {
        if (visible == inspectors.isVisible()) {
            return;
        }
        if (!visible) {
            shownLocation = splitPane.getDividerLocation();
        }
        inspectors.setVisible(visible);
        if (visible && shownLocation >= 0) {
            splitPane.setDividerLocation(shownLocation);
        } else if (visible) {
            splitPane.resetToPreferredSizes();
        }
        splitPane.revalidate();
    }

    public void loadState(Settings settings, String key) {
        long location = settings.getLong(key + DIVIDER_KEY_SUFFIX, -1);
        if (location != -1) {
            splitPane.setDividerLocation((int) location);
        }
    }

    public void saveState(Settings settings, String key) {
        settings.setLong(key + DIVIDER_KEY_SUFFIX, inspectors.isVisible() ? splitPane.getDividerLocation() : shownLocation);
    }
}
