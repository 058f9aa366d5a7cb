/*
 * Shows a read-only commit history for a project in a sortable, single-selection table, with a
 * text area below it that displays column 3 of the selected entry. The constructor only stores the
 * entries, and buildContent builds the table panel before the message panel. The first row is
 * selected while the content is built, so the text area is already filled when the dialog opens.
 * Hiding the dialog disposes it.
 */
package com.eviware.soapui.plugins.vcs.dialogs;

import com.eviware.soapui.impl.wsdl.actions.project.SimpleDialog;
import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.plugins.vcs.HistoryEntry;
import com.eviware.soapui.support.CommonJScrollPane;
import com.eviware.soapui.support.MessageSupport;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

import net.miginfocom.swing.MigLayout;

import org.jfree.ui.DateCellRenderer;

public class VcsHistoryDialog extends SimpleDialog {
    private static final MessageSupport messages = MessageSupport.getMessages(VcsHistoryDialog.class);
    private List<HistoryEntry> historyEntries;
    private TableModel tableModel;
    private JTextArea messageArea = new JTextArea();

    public VcsHistoryDialog(Project project, List<HistoryEntry> historyEntries) {
        super(
                messages.get("VcsHistoryDialog.dialog.title"),
                messages.get("VcsHistoryDialog.dialog.description", project.getName()),
                null,
                false);

        // The list is kept as given and read only when the content is built; it must not be null,
        // because buildHistoryPanel calls isEmpty on it.
        this.historyEntries = historyEntries;
    }

    private Component buildMessagePanel() {
        // The area is read-only, and its text is set only by the table's selection listener.
        messageArea.setEditable(false);

        JPanel mainPanel = new JPanel(new MigLayout("wrap", "8[grow,fill]8", "0[shrink]8[grow,fill]0"));
        mainPanel.add(new JLabel(messages.get("VcsHistoryDialog.prompt.commit.message")));
        mainPanel.add(new CommonJScrollPane(messageArea));

        return mainPanel;
    }

    private Component buildHistoryPanel() {
        JPanel mainPanel = new JPanel(new MigLayout("", "8[grow,fill]8", "8[grow,fill]8"));
        tableModel = new VcsHistoryTableModel(historyEntries);
        final JTable table = new JTable(tableModel);
        // With sorting turned on, view and model row indexes can differ, which is why the listener
        // converts the selected row to a model index.
        table.setAutoCreateRowSorter(true);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Ignores intermediate events while a selection is still being dragged, and a
                // selection left empty.
                if (!e.getValueIsAdjusting() && table.getSelectedRow() != -1) {
                    int selectedRow = table.getSelectedRow();
                    // For example, if the user sorts the table so that model row 4 is shown first,
                    // view row 0 maps back to model row 4, and that entry's value is shown.
                    int modelRow = table.convertRowIndexToModel(selectedRow);
                    messageArea.setText(String.valueOf(tableModel.getValueAt(modelRow, 3)));
                }
            }
        });
        // Date cells are shown in this fixed pattern, to the second.
        table.setDefaultRenderer(Date.class, new DateCellRenderer(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));

        // Selecting view row 0 fires the listener, so the message area is filled before the dialog
        // is shown; an empty list leaves the area blank.
        if (!historyEntries.isEmpty()) {
            table.addRowSelectionInterval(0, 0);
        }

        mainPanel.add(new CommonJScrollPane(table));

        return mainPanel;
    }

    /**
     * Relabels the last component of the inherited button panel, which must be a JButton for the
     * cast to succeed.
     */
    @Override
    protected void modifyButtons() {
        ((JButton) buttons.getComponent(buttons.getComponentCount() - 1)).setText("Close");
    }

    @Override
    protected Component buildContent() {
        // The history row grows to fill the free space, while the message row is fixed at 100
        // pixels.
        JPanel mainPanel = new JPanel(new MigLayout("wrap", "0[grow,fill]0", "0[grow,fill]8[100!,fill]8"));

        mainPanel.add(buildHistoryPanel());
        mainPanel.add(buildMessagePanel());

        return mainPanel;
    }

    @Override
    protected boolean handleOk() {
        return true;
    }

    @Override
    protected void afterHide() {
        dispose();
    }
}
