package com.welvitro.analytics.impl.events.project.overview;

/**
 * The user opened the details of the project overview.
 */
public class ViewDetailsEvent {
    @Override
    public String toString() {
        return "ViewDetailsEvent";
    }
}
