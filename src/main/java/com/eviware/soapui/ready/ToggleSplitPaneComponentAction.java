package com.eviware.soapui.ready;

import com.eviware.soapui.ui.ToggleViewItemMessage;

import javax.swing.JComponent;
import javax.swing.JSplitPane;

import net.engio.mbassy.listener.Handler;

/**
 * Hides and shows one side of a split pane when the view item of its name is toggled.
 */
public class ToggleSplitPaneComponentAction {
    private final String name;
    private final JComponent component;
    private final JSplitPane splitPane;
    private final float ratio;
    private int dividerLocation = -1;

    public ToggleSplitPaneComponentAction(String name, JComponent component, JSplitPane splitPane, float ratio) {
        this.name = name;
        this.component = component;
        this.splitPane = splitPane;
        this.ratio = ratio;
    }

    @Handler
    public void handleToggleViewItemMessage(ToggleViewItemMessage message) {
        if (name.equals(message.getName())) {
            toggle();
        }
    }

    /**
     * Shown again, the component gets back the divider location it had, or the ratio.
     */
    public void toggle() {
        if (component.isVisible()) {
            dividerLocation = splitPane.getDividerLocation();
            component.setVisible(false);
        } else {
            component.setVisible(true);
            if (dividerLocation > 0) {
                splitPane.setDividerLocation(dividerLocation);
            } else {
                splitPane.setDividerLocation(ratio);
            }
        }
    }
}
