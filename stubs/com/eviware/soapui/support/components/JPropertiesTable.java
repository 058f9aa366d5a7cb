// Stand-in for the host program: a titled table of names and values.
package com.eviware.soapui.support.components;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class JPropertiesTable extends JPanel {
    private final String title;

    public JPropertiesTable(String title, String[][] rows) {
        super(new BorderLayout());
        this.title = title;
        // These rows are fixed strings and cannot be edited, unlike SoapUI's JPropertiesTable,
        // which binds its rows to a bean's properties and can make them editable.
        JTable table = new JTable(rows, new String[]{"Property", "Value"});
        table.setEnabled(false);
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    public String getTitle() {
        return title;
    }
}
