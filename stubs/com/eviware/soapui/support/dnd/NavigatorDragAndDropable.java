// Stand-in for the host program: the navigator as a source and target of drag and drop.
package com.eviware.soapui.support.dnd;

import com.eviware.soapui.ui.Navigator;

public class NavigatorDragAndDropable {
    private final Navigator navigator;

    public NavigatorDragAndDropable(Navigator navigator) {
        this.navigator = navigator;
    }
}
