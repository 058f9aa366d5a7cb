// Stand-in for the host program: drags model items in the navigator. The host moves REST items by drag and drop; this plain
// stand-in starts no drag.
package com.eviware.soapui.support.dnd;

import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.util.ArrayList;
import java.util.List;

public class SoapUIDragAndDropHandler implements DragGestureListener {
    private static final List<Object> dropHandlers = new ArrayList<>();
    private final NavigatorDragAndDropable dragAndDropable;
    private final int dropType;

    public SoapUIDragAndDropHandler(NavigatorDragAndDropable dragAndDropable, int dropType) {
        this.dragAndDropable = dragAndDropable;
        this.dropType = dropType;
    }

    public static void addDropHandler(Object dropHandler) {
        dropHandlers.add(dropHandler);
    }

    @Override
    public void dragGestureRecognized(DragGestureEvent event) {
    }
}
