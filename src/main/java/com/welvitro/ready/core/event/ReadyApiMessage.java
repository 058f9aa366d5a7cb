package com.welvitro.ready.core.event;

/**
 * Marker for the messages that are posted on the program's event bus.
 */
public interface ReadyApiMessage {
}
