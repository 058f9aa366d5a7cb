package com.welvitro.ready.ui.toolbar;

import javax.swing.JComponent;

/**
 * A component of the main toolbar, placed at its index.
 */
public interface ToolbarItem {
    JComponent getComponent();

    int getToolbarIndex();

    boolean needsMargin();
}
