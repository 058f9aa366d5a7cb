/*
 * Derives a plain font from the look and feel's label font, keeping its family and size.
 */
package com.welvitro.soapui.ui.components;

import java.awt.Font;

import javax.swing.UIManager;

public final class FontFactory {
    private FontFactory() {
    }

    public static Font createRegular() {
        return UIManager.getFont("Label.font").deriveFont(Font.PLAIN);
    }
}
