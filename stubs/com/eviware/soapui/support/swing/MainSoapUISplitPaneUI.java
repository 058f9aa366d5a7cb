// Stand-in for the host program: the main split pane's look, which runs a task when the user has moved its divider.
package com.eviware.soapui.support.swing;

import javax.swing.plaf.basic.BasicSplitPaneUI;

public class MainSoapUISplitPaneUI extends BasicSplitPaneUI {
    private final Runnable dividerMoved;

    public MainSoapUISplitPaneUI(Runnable dividerMoved) {
        this.dividerMoved = dividerMoved;
    }

    @Override
    protected void finishDraggingTo(int location) {
        super.finishDraggingTo(location);
        dividerMoved.run();
    }
}
