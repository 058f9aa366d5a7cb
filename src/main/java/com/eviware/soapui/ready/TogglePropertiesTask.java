/*
 * Flips the visibility of the test properties in a navigator when a toggle message for "Test
 * Properties" arrives.
 */
package com.eviware.soapui.ready;

import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.ui.Navigator;
import com.eviware.soapui.ui.ToggleViewItemMessage;

import net.engio.mbassy.listener.Handler;

/**
 * Shows and hides the test properties in the navigator of a workspace.
 */
public class TogglePropertiesTask {
    private final Navigator navigator;
    private final Workspace workspace;

    public TogglePropertiesTask(Navigator navigator, Workspace workspace) {
        this.navigator = navigator;
        this.workspace = workspace;
    }

    /**
     * The MBassador message bus calls this for each ToggleViewItemMessage published on a bus this
     * object is subscribed to.
     */
    @Handler
    public void handleToggleViewItemMessage(ToggleViewItemMessage message) {
        // Comparing against the constant first means a null name does not throw; messages with
        // other names are ignored.
        if ("Test Properties".equals(message.getName())) {
            navigator.setTestPropertiesVisible(!navigator.areTestPropertiesVisible());
        }
    }
}
