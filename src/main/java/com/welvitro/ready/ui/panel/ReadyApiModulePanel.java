package com.welvitro.ready.ui.panel;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

/**
 * A panel whose content build() gives, built when the panel is first shown.
 */
public abstract class ReadyApiModulePanel extends JPanel {
    private boolean built;

    protected ReadyApiModulePanel() {
        super(new BorderLayout());
    }

    protected abstract Component build();

    public void release() {
    }

    @Override
    public void addNotify() {
        if (!built) {
            built = true;
            add(build(), BorderLayout.CENTER);
        }
        super.addNotify();
    }
}
