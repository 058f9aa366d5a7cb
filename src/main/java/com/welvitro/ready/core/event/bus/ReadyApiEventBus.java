package com.welvitro.ready.core.event.bus;

import net.engio.mbassy.bus.MBassador;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The program's event bus: registered objects receive the messages posted here in their
 * {@code @Handler} methods.
 */
public class ReadyApiEventBus {
    private static final Logger LOG = LoggerFactory.getLogger(ReadyApiEventBus.class);

    private final MBassador<Object> bus = new MBassador<>(error -> LOG.error(error.getMessage(), error.getCause()));

    public void register(Object listener) {
        bus.subscribe(listener);
    }

    public void unregister(Object listener) {
        bus.unsubscribe(listener);
    }

    /**
     * Delivers the message to its handlers before returning.
     */
    public void post(Object message) {
        bus.post(message).now();
    }

    public void postAsync(Object message) {
        bus.post(message).asynchronously();
    }
}
