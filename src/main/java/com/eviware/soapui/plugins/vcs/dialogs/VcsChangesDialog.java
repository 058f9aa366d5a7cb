/*
 * Shared base for dialogs that act on the project's local changes. It builds a table of the
 * updates the integration reports for the project and places it after the inherited current-branch
 * section. Every row starts out selected, and the OK button stays enabled only while at least one
 * row is selected. Subclasses supply the OK label and handleOk, and they read the chosen rows
 * through getSelectedUpdates.
 */
package com.eviware.soapui.plugins.vcs.dialogs;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.plugins.vcs.VcsIntegrationRegistry;
import com.eviware.soapui.plugins.vcs.VcsUpdate;
import com.eviware.soapui.support.CommonJScrollPane;
import com.eviware.soapui.support.MessageSupport;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.miginfocom.swing.MigLayout;

public abstract class VcsChangesDialog extends VcsSimpleDialog {

    protected static final MessageSupport messages = MessageSupport.getMessages(VcsChangesDialog.class);
    /**
     * These fields are package-visible so subclasses in this package can place and read them;
     * among the dialogs here, only the commit dialog uses them.
     */
    JLabel promptLabel = new JLabel();
    JTextArea commitMessageArea = new JTextArea();
    VcsUpdateTableModel updateTableModel;
    JTable changesTable;

    public VcsChangesDialog(WsdlProjectPro project, VcsIntegrationRegistry vcsRegistry, String title, String description) {
        super(project, vcsRegistry, title, description, null, true);

        setPreferredSize(new Dimension(500, 600));
        // getOkButtonLabel runs inside this constructor, before subclass instance fields are set,
        // so an override must rely only on constants or static state.
        setOkButtonLabel(getOkButtonLabel());
        setCancelButtonLabel("Close");
        // OK stays disabled until the selection listener sees a selected row.
        setOkButtonEnabled(false);
    }

    protected JPanel createChangesTablePanel() {
        updateTableModel = createVcsUpdateTableModel(project, vcsIntegration.getLocalRepositoryUpdates(project));
        changesTable = buildChangesTable(updateTableModel);
        // The listener is added before the initial select-all below, so that selection enables OK
        // at once when the table has rows.
        changesTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent event) {
                boolean isEnable = changesTable.getSelectedRowCount() > 0;
                setOkButtonEnabled(isEnable);
            }
        });

        JPanel changesTablePanel = new JPanel(new MigLayout("wrap", "8[grow,fill]8", "8[shrink]8[grow,fill]0[shrink]8"));
        changesTablePanel.add(new CommonJScrollPane(changesTable));

        // Selects every row, for example rows 0 to 4 for five updates; with an empty table nothing
        // is selected and OK stays disabled.
        if (changesTable.getRowCount() > 0) {
            changesTable.getSelectionModel().setSelectionInterval(0, changesTable.getRowCount() - 1);
        }

        changesTablePanel.setName(SortingOrder.CHANGES_TABLE.toString());

        return changesTablePanel;
    }

    protected VcsUpdateTableModel createVcsUpdateTableModel(WsdlProjectPro project, Collection<VcsUpdate> vcsUpdates) {
        return new VcsUpdateTableModel(project, vcsUpdates);
    }

    /**
     * Maps each selected table row to its update in the model, in the order that getSelectedRows
     * returns the rows.
     */
    protected Collection<VcsUpdate> getSelectedUpdates() {
        List<VcsUpdate> selectedUpdates = new ArrayList<>();
        for (int row : changesTable.getSelectedRows()) {
            selectedUpdates.add(updateTableModel.getUpdate(row));
        }

        return selectedUpdates;
    }

    @Override
    protected EnumMap<SortingOrder, JPanel> getDialogSections() {
        EnumMap<SortingOrder, JPanel> dialogSections = super.getDialogSections();

        putPanelAccordingToOrder(dialogSections, createChangesTablePanel());

        return dialogSections;
    }

    public abstract String getOkButtonLabel();
}
