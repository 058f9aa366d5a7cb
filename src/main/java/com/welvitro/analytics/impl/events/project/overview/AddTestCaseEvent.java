package com.welvitro.analytics.impl.events.project.overview;

/**
 * The user added a test case from the project overview.
 */
public class AddTestCaseEvent {
    @Override
    public String toString() {
        return "AddTestCaseEvent";
    }
}
