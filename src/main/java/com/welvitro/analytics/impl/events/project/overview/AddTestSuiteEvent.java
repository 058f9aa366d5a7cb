package com.welvitro.analytics.impl.events.project.overview;

/**
 * The user added a test suite from the project overview.
 */
public class AddTestSuiteEvent {
    @Override
    public String toString() {
        return "AddTestSuiteEvent";
    }
}
