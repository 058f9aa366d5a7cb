package com.welvitro.ready.ui.actions;

import com.eviware.soapui.impl.wsdl.WsdlProject;

/**
 * Told when a dialog created a project.
 */
public interface ProjectCreatedListener {
    void projectCreated(WsdlProject project);
}
