package com.welvitro.soapui.ui.components.textfield;

import javax.swing.JTextField;

/**
 * The text field of the program's dialogs.
 */
public class TextField extends JTextField {
}
