/*
 * Holds static values that views share: a divider width, a fully transparent colour, a MigLayout
 * with one filling cell, and colour constants grouped by the kind of widget they belong to.
 */
package com.welvitro.ready.ui.style;

import java.awt.Color;
import java.awt.LayoutManager;

import net.miginfocom.swing.MigLayout;

/**
 * Sizes and colours shared by the program's views.
 */
public final class GlobalStyles {
    private GlobalStyles() {
    }

    public static int dividerSize() {
        return 5;
    }

    public static Color getTransparent() {
        // Alpha 0 makes the colour fully transparent; each call returns a new instance.
        return new Color(0, 0, 0, 0);
    }

    /**
     * One cell that grows and fills the container.
     */
    public static LayoutManager growFillLayout() {
        return new MigLayout("fill, insets 0");
    }

    public static final class Fonts {
        public static final Color REGULAR_COLOR = new Color(0x33, 0x33, 0x33);
        public static final Color LIGHT_COLOR = new Color(0x77, 0x77, 0x77);
    }

    public static final class Borders {
        public static final Color ENABLED_COLOR = new Color(0xBB, 0xBB, 0xBB);
    }

    public static final class ComboBox {
        public static final Color BORDER_COLOR_ACTIVE = new Color(0x33, 0x99, 0xFF);
    }
}
