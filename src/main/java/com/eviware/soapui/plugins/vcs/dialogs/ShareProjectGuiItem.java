package com.eviware.soapui.plugins.vcs.dialogs;

import com.eviware.soapui.plugins.vcs.RepositorySelectionGui;

/**
 * An integration that a project can be shared into, with its repository selection.
 */
public class ShareProjectGuiItem {
    private final RepositorySelectionGui gui;
    private final String name;

    public ShareProjectGuiItem(RepositorySelectionGui gui, String name) {
        this.gui = gui;
        this.name = name;
    }

    public RepositorySelectionGui getGui() {
        return gui;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
