// Stand-in for the host program: tells the status bar the navigator's width.
package com.eviware.soapui.impl;

import com.welvitro.ready.core.event.ReadyApiMessage;

public class StatusBarMessage implements ReadyApiMessage {
    private final int navigatorWidth;

    public StatusBarMessage(int navigatorWidth) {
        this.navigatorWidth = navigatorWidth;
    }
}
