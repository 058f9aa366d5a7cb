package com.welvitro.ready.ui;

import com.welvitro.ready.core.ApplicationEnvironment;

import javax.swing.JToolBar;

/**
 * The main window's shared parts: the main toolbar and the view settings that say which parts
 * the user shows.
 */
public class ReadyApiUi {
    private static final String VIEW_SETTING_PREFIX = "VIEW_";

    /**
     * Builds a new main toolbar on each call.
     */
    public JToolBar getMainToolbar() {
        JToolBar toolbar = new JToolBar();
        toolbar.setFloatable(false);
        return toolbar;
    }

    /**
     * A part is visible unless the settings say otherwise.
     */
    public boolean isViewComponentVisible(String name) {
        return ApplicationEnvironment.getSettings().getBoolean(VIEW_SETTING_PREFIX + name, true);
    }
}
