package com.welvitro.ready.ui.style;

/**
 * Sizes and colours shared by the program's views.
 */
public final class GlobalStyles {
    private GlobalStyles() {
    }

    public static int dividerSize() {
        return 5;
    }
}
