package com.welvitro.analytics.impl.events.project.overview;

/**
 * The user opened an other test step of this type from the project overview.
 */
public class OpenOtherTestStepEvent {
    private final String type;

    public OpenOtherTestStepEvent(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "OpenOtherTestStepEvent[" + type + "]";
    }
}
