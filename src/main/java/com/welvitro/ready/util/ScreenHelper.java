/*
 * Scales pixel sizes given for a 96 dpi screen to the resolution of the current screen.
 */
package com.welvitro.ready.util;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

public final class ScreenHelper {
    private static final int BASE_RESOLUTION = 96;

    private ScreenHelper() {
    }

    /**
     * The size for a 96 dpi screen, scaled to this screen's resolution.
     */
    public static Dimension getScaledDimension(int width, int height) {
        // A headless environment has no screen to ask, and the toolkit would throw
        // HeadlessException, so it keeps the 96 dpi base and sizes stay unchanged.
        int resolution = GraphicsEnvironment.isHeadless() ? BASE_RESOLUTION : Toolkit.getDefaultToolkit().getScreenResolution();
        // Integer arithmetic truncates: at 144 dpi, 400 x 300 becomes 600 x 450; at 120 dpi, a
        // width of 101 becomes 126, since 12120 / 96 is 126.25.
        return new Dimension(width * resolution / BASE_RESOLUTION, height * resolution / BASE_RESOLUTION);
    }
}
