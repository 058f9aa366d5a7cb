// Stand-in for the host program: shows an action on a toolbar, with or without its label.
package com.eviware.soapui.support.action.swing;

public class SwingToolbarActionDelegate {
    public static boolean showingLabels = true;
}
