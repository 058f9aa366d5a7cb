/*
 * Lets the user discard the selected local changes. It adds a description label section to the
 * inherited branch and changes sections. On OK it reverts the selected updates and then reloads
 * the project.
 */
package com.eviware.soapui.plugins.vcs.dialogs;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.plugins.vcs.VcsIntegrationRegistry;

import java.util.EnumMap;

import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class VcsDiscardChangesDialog extends VcsChangesDialog {

    public VcsDiscardChangesDialog(WsdlProjectPro project, VcsIntegrationRegistry vcsRegistry) {
        super(project,
              vcsRegistry,
              messages.get("VcsDiscardChangesDialog.Title"),
              null);
    }

    @Override
    protected EnumMap<SortingOrder, JPanel> getDialogSections() {
        EnumMap<SortingOrder, JPanel> dialogSections = super.getDialogSections();

        // Where this panel appears among the sections follows the TABLE_TITLE constant's place in
        // SortingOrder, not the order of insertion, because the map is an EnumMap.
        putPanelAccordingToOrder(dialogSections, createTableTitlePanel());

        return dialogSections;
    }

    protected JPanel createTableTitlePanel() {
        JPanel tableDescriptionPanel = new JPanel(new MigLayout("wrap", "8[grow,fill]8", "0[shrink]0"));
        tableDescriptionPanel.add(new JLabel(messages.get("VcsDiscardChangesDialog.Description")), "Center");
        tableDescriptionPanel.setName(SortingOrder.TABLE_TITLE.toString());

        return tableDescriptionPanel;
    }

    @Override
    public String getOkButtonLabel() {
        return messages.get("VcsDiscardChangesDialog.Confirmation.button.Label");
    }

    @Override
    protected boolean handleOk() {
        // The reload comes after the revert so that the open project reflects the reverted files;
        // the method always returns true.
        vcsIntegration.revert(getSelectedUpdates());
        reloadProject();
        return true;
    }
}
