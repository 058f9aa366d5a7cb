/*
 * Every caller gets the same ReadyApiEventBus, made once when the class loads, so registrations
 * and posts meet on one bus.
 */
package com.welvitro.ready.core;

import com.welvitro.ready.core.event.bus.ReadyApiEventBus;

/**
 * Holds the program's one event bus.
 */
public final class EventBus {
    private static final ReadyApiEventBus EVENT_BUS = new ReadyApiEventBus();

    private EventBus() {
    }

    public static ReadyApiEventBus getEventBus() {
        return EVENT_BUS;
    }
}
