/*
 * Builds an undecorated dialog owned by the main frame that stacks its buttons vertically in a
 * gray-bordered panel. Callers add buttons to getContentPanel before showing it, because
 * setVisible(true) attaches its closing listener only to the buttons present at that moment.
 */
package com.welvitro.soapui.ui.components.popupmenu;

import com.eviware.soapui.support.UISupport;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * A flyout of buttons: it closes when one of them is clicked or when it loses the focus.
 */
public class PopupMenu extends JDialog {
    private final JPanel contentPanel = new JPanel();

    public PopupMenu() {
        super(UISupport.getMainFrame());
        setUndecorated(true);
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setBorder(BorderFactory.createLineBorder(java.awt.Color.GRAY));
        add(contentPanel, BorderLayout.CENTER);
        // Losing window focus disposes the dialog, for example when the user clicks back on the
        // main frame.
        addWindowFocusListener(new WindowAdapter() {
            @Override
            public void windowLostFocus(WindowEvent event) {
                dispose();
            }
        });
    }

    public JPanel getContentPanel() {
        return contentPanel;
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            // Only direct children that are AbstractButton get the listener, so a button nested
            // inside another panel does not close the menu.
            for (java.awt.Component component : contentPanel.getComponents()) {
                if (component instanceof AbstractButton) {
                    ((AbstractButton) component).addActionListener(event -> dispose());
                }
            }
        }
        super.setVisible(visible);
    }
}
