/*
 * Extends JButton with with-methods that each call the matching setter and return the same button,
 * so a button can be configured in one expression.
 */
package com.welvitro.soapui.ui.components;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A button whose setters can be chained.
 */
public class Button extends JButton {
    public Button withText(String text) {
        setText(text);
        return this;
    }

    /**
     * setAction also takes the action's name, icon and enabled state, so call withText after it to
     * keep your own text.
     */
    public Button withAction(Action action) {
        setAction(action);
        return this;
    }

    public Button withIcon(Icon icon) {
        setIcon(icon);
        return this;
    }

    public Button withRolloverIcon(Icon icon) {
        setRolloverIcon(icon);
        return this;
    }

    public Button withEnabled(boolean enabled) {
        setEnabled(enabled);
        return this;
    }
}
