/*
 * A toggle button across the top is the header, and its selected state is the only record of
 * whether the panel is expanded. The optional content panel in the centre is shown or hidden to
 * match that state. Replacing the content removes the old panel, and the new one takes on the
 * current state.
 */
package com.welvitro.soapui.ui.components;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * A titled panel whose content the user expands and collapses.
 */
public class TogglePanel extends JPanel {
    private final JToggleButton header;
    private JPanel contentPanel;

    public TogglePanel(String title) {
        super(new BorderLayout());
        header = new JToggleButton(title);
        // A click flips the selection before this runs, so setExpanded gets the new state. Its own
        // setSelected call fires no action event, so this listener does not run again.
        header.addActionListener(event -> setExpanded(header.isSelected()));
        add(header, BorderLayout.NORTH);
    }

    public void setContentPanel(JPanel contentPanel) {
        if (this.contentPanel != null) {
            remove(this.contentPanel);
        }
        this.contentPanel = contentPanel;
        if (contentPanel != null) {
            add(contentPanel, BorderLayout.CENTER);
            // Content added while the panel is collapsed starts hidden.
            contentPanel.setVisible(isExpanded());
        }
        revalidate();
    }

    public boolean isExpanded() {
        return header.isSelected();
    }

    public void setExpanded(boolean expanded) {
        header.setSelected(expanded);
        if (contentPanel != null) {
            contentPanel.setVisible(expanded);
        }
        revalidate();
    }
}
