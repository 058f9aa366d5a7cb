package com.welvitro.ready.ui.inspector;

import javax.swing.JComponent;

/**
 * A panel that shows one aspect of an item, such as its data.
 */
public interface InspectorPanel {
    JComponent getComponent();

    /**
     * What the inspector shows, or null.
     */
    Object getSource();

    void release();
}
