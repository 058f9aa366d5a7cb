/*
 * Lets the user commit the selected local changes together with a message typed into a text area.
 * It adds a commit-message section after the inherited branch and changes sections. On OK it warns
 * when not every change is selected, calls the integration's commit with the selected updates, and
 * then shows either a success note or the integration's own result message.
 */
package com.eviware.soapui.plugins.vcs.dialogs;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.plugins.vcs.CommitResult;
import com.eviware.soapui.plugins.vcs.VcsIntegrationException;
import com.eviware.soapui.plugins.vcs.VcsIntegrationRegistry;
import com.eviware.soapui.support.CommonJScrollPane;
import com.eviware.soapui.support.UISupport;

import java.awt.Cursor;
import java.awt.Dimension;
import java.util.EnumMap;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class VcsCommitChangesDialog extends VcsChangesDialog {

    /**
     * The label is static, so it is already set when the superclass constructor calls
     * getOkButtonLabel.
     */
    public static final String COMMIT_BUTTON_NAME = messages.get("VcsCommitChangesDialog.Confirmation.button.Label");

    public VcsCommitChangesDialog(WsdlProjectPro project, VcsIntegrationRegistry vcsRegistry) {
        super(project,
              vcsRegistry,
              messages.get("VcsCommitChangesDialog.Title"),
              null);
    }

    private CommonJScrollPane createCommitMessagePane() {
        CommonJScrollPane commitMessagePane = new CommonJScrollPane(commitMessageArea);
        commitMessagePane.setPreferredSize(new Dimension(100, 200));
        return commitMessagePane;
    }

    private JPanel buildCommitPanel() {
        // The panel has two rows: a prompt label that shrinks, above a message pane that grows and
        // is aligned to the top.
        JPanel commitPanel = new JPanel(new MigLayout("wrap", "8[grow,fill]8", "8[shrink]8[t,grow]8"));
        promptLabel.setText(messages.get("VcsCommitChangesDialog.Commit.message.field.Name"));
        commitPanel.add(promptLabel);
        commitPanel.add(createCommitMessagePane());
        // This name places the panel in the COMMIT_MESSAGE slot of the sections map.
        commitPanel.setName(SortingOrder.COMMIT_MESSAGE.toString());
        return commitPanel;
    }

    @Override
    protected EnumMap<SortingOrder, JPanel> getDialogSections() {
        EnumMap<SortingOrder, JPanel> dialogSections = super.getDialogSections();

        putPanelAccordingToOrder(dialogSections, buildCommitPanel());

        return dialogSections;
    }

    protected boolean handleOk() {
        // With 3 of 5 rows selected, 3 < 5, so the notice is shown; the commit still goes ahead
        // afterwards with those 3 rows.
        if (getSelectedUpdates().size() < updateTableModel.getRowCount()) {
            UISupport.showInfoMessage(
                    messages.get("VcsChangesDialog.info.message.message.commit.might.break"),
                    messages.get("VcsChangesDialog.info.message.title.commit.might.break"));
        }

        String commitMessage = commitMessageArea.getText();
        try {
            // The wait cursor is reset in the finally block, so it is cleared after success, after
            // a failed status and after an exception.
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            CommitResult commitResult = vcsIntegration.commit(getSelectedUpdates(), commitMessage);
            // Only the SUCCESSFUL status gets the fixed success text; any other status shows the
            // integration's own result message under the same title.
            if (commitResult.getCommitStatus() == CommitResult.CommitStatus.SUCCESSFUL) {
                UISupport.showInfoMessage(messages.get("VcsChangesDialog.Commit.Successful"),
                              messages.get("VcsChangesDialog.Commit.Result"));
            } else {
                UISupport.showInfoMessage(commitResult.getResultMessage(),
                        messages.get("VcsChangesDialog.Commit.Result"));

            }
        } catch (VcsIntegrationException e) {
            // The user sees a generic failure message, while the exception itself is written to
            // the log.
            UISupport.showErrorMessage(messages.get("VcsChangesDialog.error.message.failed.to.commit"));
            log.error(messages.get("VcsChangesDialog.error.log.message.failed.to.commit"), e);
            return true;
        } finally {
            setCursor(Cursor.getDefaultCursor());
        }

        return true;
    }

    @Override
    public String getOkButtonLabel() {
        return COMMIT_BUTTON_NAME;
    }

}
