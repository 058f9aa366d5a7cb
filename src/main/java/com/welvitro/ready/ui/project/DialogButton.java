package com.welvitro.ready.ui.project;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;

/**
 * A button of a tabbed dialog: its label, whether it cancels the dialog, and whether it is
 * enabled.
 */
public class DialogButton {
    private final String label;
    private final boolean cancel;
    private final BooleanProperty enabled = new SimpleBooleanProperty(true);

    public DialogButton(String label, boolean cancel) {
        this.label = label;
        this.cancel = cancel;
    }

    public String getLabel() {
        return label;
    }

    public boolean isCancel() {
        return cancel;
    }

    public BooleanProperty enabled() {
        return enabled;
    }
}
