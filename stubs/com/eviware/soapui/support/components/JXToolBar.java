// Stand-in for the host program: a toolbar of fixed-size buttons.
package com.eviware.soapui.support.components;

import java.awt.Component;

import javax.swing.JToolBar;

public class JXToolBar extends JToolBar {
    public JXToolBar() {
        setFloatable(false);
    }

    public void addFixed(Component component) {
        add(component);
    }

    public void addVerticalSeparator() {
        addSeparator();
    }
}
