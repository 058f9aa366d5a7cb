package com.welvitro.soapui.ui.components.tabbedpane;

import javax.swing.JTabbedPane;

/**
 * The tabs of the program's dialogs.
 */
public class TabbedPane extends JTabbedPane {
}
