/*
 * Lets the user switch the project's version control branch by picking one from a list. The
 * inherited section building adds the current-branch panel, and this class adds a list of all
 * branches with the current one preselected. handleOk passes the selection to the integration and
 * reloads the project only when the switch reports success. An error while loading branches is
 * shown, and the dialog is then built without a list.
 */
package com.eviware.soapui.plugins.vcs.dialogs;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.plugins.vcs.VcsBranch;
import com.eviware.soapui.plugins.vcs.VcsIntegrationException;
import com.eviware.soapui.plugins.vcs.VcsIntegrationRegistry;
import com.eviware.soapui.support.CommonJScrollPane;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.UISupport;
import com.welvitro.ready.core.Logging;

import java.util.EnumMap;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class VcsBranchSelectionDialog extends VcsSimpleDialog {

    private static final MessageSupport messages = MessageSupport.getMessages(VcsBranchSelectionDialog.class);
    private JList<VcsBranch> branchList;

    /**
     * The superclass rejects a project that is not composite and looks up its integration, so
     * vcsIntegration is ready before any section is built.
     */
    public VcsBranchSelectionDialog(WsdlProjectPro project, VcsIntegrationRegistry vcsIntegrationRegistry) {
        super(project,
              vcsIntegrationRegistry,
              messages.get("VcsBranchSelectionDialog.dialog.title"),
              messages.get("VcsBranchSelectionDialog.dialog.description", project.getName()),
              null,
              true);
    }

    @Override
    protected EnumMap<SortingOrder, JPanel> getDialogSections() {
        EnumMap<SortingOrder, JPanel> dialogSections = super.getDialogSections();

        // If the branch list cannot be loaded, the error is shown and only the inherited sections
        // remain; branchList then stays null, which handleOk allows for.
        try {
            putPanelAccordingToOrder(dialogSections, buildBranchListPanel());
        } catch (VcsIntegrationException e) {
            UISupport.showErrorMessage(e);
        }

        return dialogSections;
    }

    protected JPanel buildBranchListPanel() {
        DefaultListModel<VcsBranch> branchListModel = new DefaultListModel<>();
        // The list model and the preselection loop both walk this same list, so their orders
        // match.
        List<VcsBranch> branches = vcsIntegration.getBranchList(project);
        branches.forEach(branchListModel::addElement);

        branchList = new JList<>(branchListModel);

        // Only the first branch flagged as current is selected and scrolled into view; if none is
        // flagged, nothing is selected and handleOk passes null.
        for (VcsBranch b : branches) {
            if (b.isCurrent()) {
                branchList.setSelectedValue(b, true);
                break;
            }
        }

        JPanel branchListPanel = new JPanel();
        branchListPanel.setLayout(new MigLayout("wrap", "8[fill,grow]8", "0[fill,grow]0"));

        branchListPanel.add(new CommonJScrollPane(branchList));

        // The name matches the BRANCH_LIST constant, so putPanelAccordingToOrder files this panel
        // in that slot.
        branchListPanel.setName(SortingOrder.BRANCH_LIST.toString());

        return branchListPanel;
    }

    @Override
    protected boolean handleOk() {
        try {
            // The project is reloaded only when switchBranch reports true. False is returned only
            // after a failure has been logged and shown. Without a branch list no branch is chosen.
            if (vcsIntegration.switchBranch(project, branchList == null ? null : branchList.getSelectedValue())) {
                reloadProject();
            }

            return true;
        } catch (VcsIntegrationException e) {
            Logging.logError(e);
            UISupport.showErrorMessage(e.getMessage());
        }

        return false;
    }
}
