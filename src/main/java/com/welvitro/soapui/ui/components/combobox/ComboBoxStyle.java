/*
 * Holds one border colour for a combo box, which is null until it is set.
 */
package com.welvitro.soapui.ui.components.combobox;

import java.awt.Color;

/**
 * How a combo box looks.
 */
public class ComboBoxStyle {
    private Color borderColor;

    public Color getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(Color borderColor) {
        this.borderColor = borderColor;
    }
}
