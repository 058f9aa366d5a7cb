/*
 * Carries an auto request mode flag, set once by the constructor and only readable afterward, as a
 * ReadyApiMessage.
 */
package com.welvitro.servicev.server.events;

import com.welvitro.ready.core.event.ReadyApiMessage;

public class VirtServerLoggedInMessage implements ReadyApiMessage {
    private boolean autoRequestMode;

    public VirtServerLoggedInMessage(boolean autoRequestMode) {
        this.autoRequestMode = autoRequestMode;
    }

    public boolean isAutoRequestMode() {
        return autoRequestMode;
    }
}
