/*
 * Makes the program's buttons: plain and white Buttons, flat left-aligned flyout buttons, and
 * link-styled JButtons that run an action or open an address.
 */
package com.welvitro.soapui.ui.components;

import com.eviware.soapui.support.SoapUITools;

import java.awt.Color;
import java.awt.Cursor;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;

public final class ButtonFactory {
    /**
     * Colour of link text, used for every link button.
     */
    private static final Color LINK_COLOR = new Color(0, 102, 204);

    private ButtonFactory() {
    }

    public static Button createWhiteButton() {
        Button button = new Button();
        button.setBackground(Color.WHITE);
        return button;
    }

    public static Button createDefaultActionButton() {
        return new Button();
    }

    /**
     * A button of a flyout.
     */
    public static Button createPopupMenuButton() {
        return new Button();
    }

    /**
     * Makes the flyout button flat and left-aligned, as wide as the flyout.
     */
    public static Button preparePopupMenuButton(Button button) {
        button.setHorizontalAlignment(Button.LEFT);
        button.setBorderPainted(false);
        button.setContentAreaFilled(false);
        // The unlimited maximum width lets a layout that honours maximum sizes stretch the button
        // to the flyout's width. The height stays at the preferred height measured here, so set
        // text and icon before calling this.
        button.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, button.getPreferredSize().height));
        return button;
    }

    /**
     * A link that opens the address.
     */
    public static JButton createLinkButton(String url, String text) {
        // The action's text becomes the button's label, and a click passes the address to
        // SoapUITools.openURL.
        JButton button = createLinkButton(new AbstractAction(text) {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent event) {
                SoapUITools.openURL(url);
            }
        });
        return button;
    }

    /**
     * A button that looks like a link and runs the action.
     */
    public static JButton createLinkButton(Action action) {
        // The button takes its label and enabled state from the action; with no border and no
        // filled background, only the coloured text shows.
        JButton button = new JButton(action);
        button.setBorderPainted(false);
        button.setContentAreaFilled(false);
        button.setForeground(LINK_COLOR);
        button.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        return button;
    }
}
