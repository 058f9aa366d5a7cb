// Stand-in for the host program: the program's scroll pane.
package com.eviware.soapui.support;

import java.awt.Component;

import javax.swing.JScrollPane;

public class CommonJScrollPane extends JScrollPane {
    public CommonJScrollPane(Component view) {
        super(view);
    }

    public CommonJScrollPane(Component view, int verticalPolicy, int horizontalPolicy) {
        super(view, verticalPolicy, horizontalPolicy);
    }
}
