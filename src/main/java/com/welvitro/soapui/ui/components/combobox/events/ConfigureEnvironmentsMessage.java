/*
 * Posted by the environments combo box listener with the bound project, which is set once at
 * construction and is never null when that listener posts it.
 */
package com.welvitro.soapui.ui.components.combobox.events;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.welvitro.ready.core.event.ReadyApiMessage;

/**
 * Asks to open the environments dialog of a project.
 */
public class ConfigureEnvironmentsMessage implements ReadyApiMessage {
    private final WsdlProjectPro project;

    public ConfigureEnvironmentsMessage(WsdlProjectPro project) {
        this.project = project;
    }

    public WsdlProjectPro getProject() {
        return project;
    }
}
