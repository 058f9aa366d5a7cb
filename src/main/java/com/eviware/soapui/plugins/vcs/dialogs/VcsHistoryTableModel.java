/*
 * Presents a list of history entries as a four-column read-only table, one row per entry.
 */
package com.eviware.soapui.plugins.vcs.dialogs;

import com.eviware.soapui.plugins.vcs.HistoryEntry;

import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * One row per commit: its version, author, date and message.
 */
public class VcsHistoryTableModel extends AbstractTableModel {
    /**
     * The names and classes are parallel to the column indexes of getValueAt, so a new column
     * needs an entry in both arrays and a case there.
     */
    private static final String[] COLUMNS = {"Version", "Author", "Date", "Message"};
    /**
     * The Date class lets a JTable use its date renderer for the third column.
     */
    private static final Class<?>[] TYPES = {String.class, String.class, Date.class, String.class};

    /**
     * The list is held as given, not copied, and this model announces no changes to it.
     */
    private final List<HistoryEntry> entries;

    public VcsHistoryTableModel(List<HistoryEntry> entries) {
        this.entries = entries;
    }

    @Override
    public int getRowCount() {
        return entries.size();
    }

    @Override
    public int getColumnCount() {
        return COLUMNS.length;
    }

    @Override
    public String getColumnName(int column) {
        return COLUMNS[column];
    }

    @Override
    public Class<?> getColumnClass(int column) {
        return TYPES[column];
    }

    @Override
    public Object getValueAt(int row, int column) {
        HistoryEntry entry = entries.get(row);
        switch (column) {
            case 0:
                return entry.getVersion();
            case 1:
                return entry.getAuthor();
            case 2:
                return entry.getDate();
            default:
                // Column 3, and any index past it, returns the message.
                return entry.getMessage();
        }
    }
}
