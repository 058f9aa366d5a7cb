// Stand-in for the host program: an item of the project model, shown in the navigator.
package com.eviware.soapui.model;

import java.util.List;

import javax.swing.ImageIcon;

public interface ModelItem {
    String getName();

    String getId();

    ModelItem getParent();

    List<? extends ModelItem> getChildren();

    default ImageIcon getIcon() {
        return null;
    }
}
