package com.welvitro.soapui.ui.components.combobox;

import javax.swing.JComboBox;

public final class ComboBoxFactory {
    private ComboBoxFactory() {
    }

    /**
     * An empty combo box of environment names, disabled until a project is bound to it.
     */
    public static JComboBox<String> createEnvironmentsComboBox() {
        JComboBox<String> comboBox = new JComboBox<>();
        comboBox.setEnabled(false);
        return comboBox;
    }
}
