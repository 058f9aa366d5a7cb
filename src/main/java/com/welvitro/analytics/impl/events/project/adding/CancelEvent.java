package com.welvitro.analytics.impl.events.project.adding;

/**
 * The user cancelled adding an API on the tab of this title.
 */
public class CancelEvent {
    private final String tabTitle;

    public CancelEvent(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    @Override
    public String toString() {
        return "CancelEvent[" + tabTitle + "]";
    }
}
