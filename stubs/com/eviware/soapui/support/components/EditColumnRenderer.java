// Stand-in for the host program: shows a button in a table column; a click on it runs the cell's value when that is a
// Runnable.
package com.eviware.soapui.support.components;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class EditColumnRenderer implements TableCellRenderer {
    private final JButton button;

    public EditColumnRenderer(JTable table, int column, String caption) {
        button = new JButton(caption);
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent event) {
                int row = table.rowAtPoint(event.getPoint());
                if (row >= 0 && table.columnAtPoint(event.getPoint()) == column && table.getValueAt(row, column) instanceof Runnable) {
                    ((Runnable) table.getValueAt(row, column)).run();
                }
            }
        });
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        return button;
    }
}
