// Stand-in for the host program: asks to show or hide a part of the main window by its name.
package com.eviware.soapui.ui;

import com.welvitro.ready.core.event.ReadyApiMessage;

public class ToggleViewItemMessage implements ReadyApiMessage {
    private final String name;

    public ToggleViewItemMessage(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
