/*
 * Supplies the five version-control buttons of the main toolbar. Each instance holds a function
 * from project to dialog; createDialog applies it, and the inherited actionPerformed shows the
 * result. A VcsIntegrationException raised while building a dialog is shown as an error message
 * and yields null, so no dialog opens. One raised while the dialog is shown is caught in
 * actionPerformed. The Share dialog does its work only after it closes, through a window listener.
 */
package com.welvitro.ready.ui.actions.toolbar;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.plugins.vcs.SimpleVcsIntegrationRegistry;
import com.eviware.soapui.plugins.vcs.VcsIntegrationException;
import com.eviware.soapui.plugins.vcs.VcsRepositoryInfo;
import com.eviware.soapui.plugins.vcs.dialogs.RepositorySelectionDialog;
import com.eviware.soapui.plugins.vcs.dialogs.VcsBranchSelectionDialog;
import com.eviware.soapui.plugins.vcs.dialogs.VcsCommitChangesDialog;
import com.eviware.soapui.plugins.vcs.dialogs.VcsDiscardChangesDialog;
import com.eviware.soapui.plugins.vcs.dialogs.VcsHistoryDialog;
import com.eviware.soapui.support.UISupport;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.function.Function;

import javax.swing.JDialog;

/**
 * A main-toolbar button that opens one of the version-control dialogs for the selected project.
 */
public class VcsToolbarAction extends OpenProjectDependentModalDialogToolbarAction {
    /**
     * Applied on every press, so each press gets a fresh dialog.
     */
    private final Function<WsdlProjectPro, JDialog> dialogFactory;

    /**
     * Private, so instances come only from createActions.
     */
    private VcsToolbarAction(String name, String description, Function<WsdlProjectPro, JDialog> dialogFactory) {
        super(name, description);
        this.dialogFactory = dialogFactory;
    }

    /**
     * Share, Commit, Discard, Switch Branch and History.
     */
    public static List<VcsToolbarAction> createActions() {
        // The registry is fetched once and captured by the four lambdas that use it.
        SimpleVcsIntegrationRegistry registry = SimpleVcsIntegrationRegistry.instance();
        // The list is immutable, and its order is the order of the buttons. The History lambda
        // reads the project's history before its dialog exists, so a failure there surfaces inside
        // createDialog.
        return List.of(
                new VcsToolbarAction("Share", "Shares the project in a repository", VcsToolbarAction::createShareDialog),
                new VcsToolbarAction("Commit", "Commits local changes", project -> new VcsCommitChangesDialog(project, registry)),
                new VcsToolbarAction("Discard", "Discards local changes", project -> new VcsDiscardChangesDialog(project, registry)),
                new VcsToolbarAction("Switch Branch", "Switches the project to another branch",
                        project -> new VcsBranchSelectionDialog(project, registry)),
                new VcsToolbarAction("History", "Shows the project's commits", project -> new VcsHistoryDialog(project,
                        registry.getVcsIntegrationByProject(project).getProjectHistory(project))));
    }

    /**
     * When the dialog closes without being cancelled, the chosen integration shares the project
     * into the chosen repository.
     */
    private static JDialog createShareDialog(WsdlProjectPro project) {
        RepositorySelectionDialog dialog = new RepositorySelectionDialog(project, null);
        // The share runs only after the dialog has closed; cancelling leaves the project unshared.
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent event) {
                if (!dialog.isCancelled()) {
                    VcsRepositoryInfo repository = dialog.getVcsRepositoryInfo();
                    try {
                        // This runs inside the window event, so a failure is shown as a message
                        // rather than thrown to the caller.
                        repository.getVcsIntegration().shareProject(project, repository.getRepositoryId(), repository.getCredentialsProvider());
                    } catch (VcsIntegrationException e) {
                        UISupport.showErrorMessage(e.getMessage());
                    }
                }
            }
        });
        return dialog;
    }

    /**
     * A dialog that reads the repository while it is first shown tells here when it cannot.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        // The inherited actionPerformed calls setVisible(true), and on a modal dialog that call
        // returns only after the dialog closes. Exceptions the dialog throws while it is first
        // shown come out here. The exception type must be unchecked, since neither this call nor
        // Function.apply declares it.
        try {
            super.actionPerformed(event);
        } catch (VcsIntegrationException e) {
            UISupport.showErrorMessage(e.getMessage());
        }
    }

    @Override
    protected JDialog createDialog(WsdlProjectPro project) {
        try {
            // Catching here covers failures inside the dialog's constructor, including the history
            // read for the History button.
            return dialogFactory.apply(project);
        } catch (VcsIntegrationException e) {
            UISupport.showErrorMessage(e.getMessage());
            // With null, the inherited actionPerformed shows no dialog.
            return null;
        }
    }
}
