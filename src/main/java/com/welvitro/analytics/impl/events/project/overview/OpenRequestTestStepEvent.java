package com.welvitro.analytics.impl.events.project.overview;

/**
 * The user opened a request test step of this type from the project overview.
 */
public class OpenRequestTestStepEvent {
    private final String type;

    public OpenRequestTestStepEvent(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "OpenRequestTestStepEvent[" + type + "]";
    }
}
