// Stand-in for the host program: the table of a property holder's properties.
package com.eviware.soapui.impl.wsdl.panels.teststeps.support;

import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.model.TestPropertyHolder;
import com.eviware.soapui.model.environment.EnvironmentListener;
import com.eviware.soapui.model.support.ProjectListenerAdapter;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class PropertyHolderTable extends JPanel {
    private final TestPropertyHolder holder;
    private final AbstractTableModel propertiesModel;
    private final ProjectListenerAdapter projectListener = new ProjectListenerAdapter();
    private EnvironmentListener environmentListener;

    public PropertyHolderTable(TestPropertyHolder holder) {
        super(new BorderLayout());
        this.holder = holder;
        propertiesModel = new AbstractTableModel() {
            @Override
            public int getRowCount() {
                return holder.getPropertyNames().size();
            }

            @Override
            public int getColumnCount() {
                return 2;
            }

            @Override
            public String getColumnName(int column) {
                return column == 0 ? "Name" : "Value";
            }

            @Override
            public Object getValueAt(int row, int column) {
                String name = holder.getPropertyNames().get(row);
                return column == 0 ? name : holder.getPropertyValue(name);
            }
        };
        add(new JScrollPane(new JTable(propertiesModel)), BorderLayout.CENTER);
    }

    public AbstractTableModel getPropertiesModel() {
        return propertiesModel;
    }

    public void setEnvironmentListener(EnvironmentListener environmentListener) {
        this.environmentListener = environmentListener;
    }

    public ProjectListenerAdapter getProjectListener() {
        return projectListener;
    }

    /**
     * Takes the table's listeners off its project.
     */
    public void release() {
        if (holder instanceof WsdlProject) {
            WsdlProject project = (WsdlProject) holder;
            project.removeProjectListener(projectListener);
            if (environmentListener != null) {
                project.removeEnvironmentListener(environmentListener);
            }
        }
    }
}
