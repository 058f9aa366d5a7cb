/*
 * Paints a gray hint over the field after the normal painting, and only while the text is empty
 * and a hint is set; setHintText replaces the hint and repaints.
 */
package com.welvitro.soapui.ui.components.textfield;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * A text field that shows a hint while it is empty.
 */
public class HintTextField extends TextField {
    private String hint;

    public HintTextField(String hint) {
        this.hint = hint;
    }

    public void setHintText(String hint) {
        this.hint = hint;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
        if (hint != null && getText().isEmpty()) {
            Insets insets = getInsets();
            graphics.setColor(Color.GRAY);
            // The baseline sits the font's descent plus two pixels above the bottom inset, and the
            // text starts two pixels in from the left inset.
            graphics.drawString(hint, insets.left + 2, getHeight() - insets.bottom - graphics.getFontMetrics().getDescent() - 2);
        }
    }
}
