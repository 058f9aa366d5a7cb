// Stand-in for the host program: fills an environments combo box from a project: "Default environment", the project's
// environments and the configure entry, with the active environment selected.
package com.eviware.soapui.model.support;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.model.Releasable;
import com.eviware.soapui.model.environment.DefaultEnvironment;
import com.eviware.soapui.model.environment.Environment;
import com.welvitro.soapui.ui.components.combobox.EnvironmentsComboBoxItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class EnvironmentComboBoxHolder implements Releasable {
    private final WsdlProjectPro project;
    private final JComboBox comboBox;

    public EnvironmentComboBoxHolder(WsdlProjectPro project, JComboBox comboBox) {
        this.project = project;
        this.comboBox = comboBox;
        comboBox.putClientProperty(WsdlProjectPro.class, project);
    }

    /**
     * The project bound to the combo box, or null.
     */
    public static WsdlProjectPro getBoundProject(JComboBox comboBox) {
        return (WsdlProjectPro) comboBox.getClientProperty(WsdlProjectPro.class);
    }

    public JComboBox getComboBox() {
        return comboBox;
    }

    /**
     * Refills the box under a new model, which tells its listeners of no selection.
     */
    @SuppressWarnings("unchecked")
    public void updateComboBox() {
        DefaultComboBoxModel<String> model = new DefaultComboBoxModel<>();
        model.addElement(DefaultEnvironment.getInstance().getName());
        for (Environment environment : project.getEnvironmentList()) {
            model.addElement(environment.getName());
        }
        model.addElement(EnvironmentsComboBoxItemListener.CONFIGURE_ENTRY);
        model.setSelectedItem(project.getActiveEnvironment().getName());
        comboBox.setModel(model);
    }

    public void updateComboBox(String environmentName) {
        comboBox.setSelectedItem(environmentName);
    }

    @Override
    public void release() {
        comboBox.putClientProperty(WsdlProjectPro.class, null);
    }
}
