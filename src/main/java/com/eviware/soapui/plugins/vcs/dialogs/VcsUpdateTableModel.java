/*
 * Presents version-control updates as a three-column table, using the project for an update that
 * has no model item. The View column returns a runnable that shows the change text. getUpdate
 * gives the update behind a row index.
 */
package com.eviware.soapui.plugins.vcs.dialogs;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.plugins.vcs.VcsUpdate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * One row per local change: its kind, the model item it touches (the project when the change
 * names none) and the change's View cell.
 */
public class VcsUpdateTableModel extends AbstractTableModel {
    private static final String[] COLUMNS = {"Change", "Item", "View"};
    private static final Class<?>[] TYPES = {String.class, ModelItem.class, ViewableFileChange.class};

    private final WsdlProjectPro project;
    private final List<VcsUpdate> updates;

    public VcsUpdateTableModel(WsdlProjectPro project, Collection<VcsUpdate> updates) {
        this.project = project;
        // Copies the updates into a list so rows have a fixed index order and later changes to the
        // caller's collection do not alter the table.
        this.updates = new ArrayList<>(updates);
    }

    /**
     * The row is a model index; an out-of-range row throws from the list.
     */
    public VcsUpdate getUpdate(int row) {
        return updates.get(row);
    }

    @Override
    public int getRowCount() {
        return updates.size();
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
        VcsUpdate update = updates.get(row);
        switch (column) {
            case 0:
                // The enum constant's name, unchanged.
                return update.getType().name();
            case 1:
                return update.getModelItem() != null ? update.getModelItem() : project;
            default:
                // Creates a new cell object on each call, each wrapping the same update.
                return new ViewableFileChange(update);
        }
    }
}
