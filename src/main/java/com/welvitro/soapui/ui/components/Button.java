package com.welvitro.soapui.ui.components;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * A button whose setters can be chained.
 */
public class Button extends JButton {
    public Button withText(String text) {
        setText(text);
        return this;
    }

    public Button withAction(Action action) {
        setAction(action);
        return this;
    }

    public Button withEnabled(boolean enabled) {
        setEnabled(enabled);
        return this;
    }
}
