package com.welvitro.ready.ui.style;

import java.awt.Color;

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
        return new Color(0, 0, 0, 0);
    }
}
