package com.welvitro.analytics.impl.events.project.creating;

/**
 * The user launched the import of this integration.
 */
public class LaunchIntegrationEvent {
    private final String integration;

    public LaunchIntegrationEvent(String integration) {
        this.integration = integration;
    }

    @Override
    public String toString() {
        return "LaunchIntegrationEvent[" + integration + "]";
    }
}
