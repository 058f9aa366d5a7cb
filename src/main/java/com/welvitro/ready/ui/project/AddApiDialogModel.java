/*
 * Sets up the Add API dialog as a tabbed model with one definition tab and two buttons. The tab
 * gives an action only to the Add API button, and that action submits the tab. For any other
 * button, Cancel included, it returns null.
 */
package com.welvitro.ready.ui.project;

import com.eviware.soapui.impl.wsdl.WsdlProject;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * The Add API dialog: the definition tab, whose "Add API" button submits it, and Cancel.
 */
public class AddApiDialogModel extends TabbedDialogModel {
    /**
     * false marks it as not cancelling. The tab checks for this very instance, so the same object
     * must also be the one added to the buttons.
     */
    private final DialogButton addApiButton = new DialogButton("Add API", false);

    public AddApiDialogModel(WsdlProject project) {
        super("Add API to " + project.getName());
        getTabsModel().add(new AddApiDefinitionTab(project, AddApiDialogModel.class, 0) {
            @Override
            public Action getActionForButton(DialogButton button) {
                // This compares object identity, not labels.
                if (button != addApiButton) {
                    return null;
                }
                return new AbstractAction(button.getLabel()) {
                    @Override
                    public void actionPerformed(ActionEvent event) {
                        submit();
                    }
                };
            }
        });
        getButtonsModel().add(addApiButton);
        // true marks Cancel as cancelling; the tab gives it no action.
        getButtonsModel().add(new DialogButton("Cancel", true));
    }
}
