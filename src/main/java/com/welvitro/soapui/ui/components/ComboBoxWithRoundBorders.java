package com.welvitro.soapui.ui.components;

import com.welvitro.soapui.ui.components.combobox.ComboBoxStyle;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;

/**
 * A combo box with a rounded border in the style's colour.
 */
public class ComboBoxWithRoundBorders<E> extends JComboBox<E> {
    public ComboBoxWithRoundBorders(ComboBoxStyle style) {
        setBorderColor(style.getBorderColor());
    }

    public void setBorderColor(Color color) {
        setBorder(BorderFactory.createLineBorder(color, 1, true));
    }
}
