package com.welvitro.ready.core.event;

/**
 * Posted when the user shows or hides the main toolbar.
 */
public class ToolbarVisibilityChangeMessage implements ReadyApiMessage {
    private final boolean visible;

    public ToolbarVisibilityChangeMessage(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
