package com.welvitro.analytics.impl.events.project.overview;

/**
 * The user opened a data test step of this type from the project overview.
 */
public class OpenDataTestStepEvent {
    private final String type;

    public OpenDataTestStepEvent(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "OpenDataTestStepEvent[" + type + "]";
    }
}
