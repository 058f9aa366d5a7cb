/*
 * Gives the main toolbar its "Add API" button. createDialog builds a new AddApiDialog for the
 * given project each time it is called.
 */
package com.welvitro.ready.ui.actions.toolbar;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.welvitro.ready.ui.project.AddApiDialog;

import javax.swing.JDialog;

/**
 * Opens the Add API dialog for the selected open project.
 */
public class AddApiToolbarAction extends OpenProjectDependentModalDialogToolbarAction {
    public AddApiToolbarAction() {
        super("Add API", "Adds an API to the project from a definition");
    }

    @Override
    protected JDialog createDialog(WsdlProjectPro project) {
        return new AddApiDialog(project);
    }
}
