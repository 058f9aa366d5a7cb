/*
 * Keeps environment controls in step with a project's environment events. Each instance serves
 * either a combo box holder or an environment-mode button, depending on the constructor used. The
 * other field stays null, and each handler checks for null before touching it. Add and rename
 * events rebuild the combo box and keep the selected position. A switch event selects the new
 * environment by name and enables the button only when the project is not in environment mode.
 */
package com.eviware.soapui.model.environment;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.model.support.EnvironmentComboBoxHolder;
import com.eviware.soapui.model.support.ProjectListenerAdapter;

import javax.annotation.CheckForNull;
import javax.swing.JButton;

public class EnvironmentChangeListener extends ProjectListenerAdapter {
    @CheckForNull
    private WsdlProjectPro project;
    @CheckForNull
    private EnvironmentComboBoxHolder comboBoxHolder;

    private JButton environmentModeButton;

    public EnvironmentChangeListener(WsdlProjectPro project, EnvironmentComboBoxHolder comboBoxHolder) {
        this.project = project;
        this.comboBoxHolder = comboBoxHolder;
    }

    public EnvironmentChangeListener(WsdlProjectPro project, JButton environmentModeButton) {
        this.project = project;
        this.environmentModeButton = environmentModeButton;
    }

    @Override
    public void environmentAdded(Environment env) {
        if (comboBoxHolder != null) {
            // The index is saved before the rebuild and restored after it, so the selection stays
            // at the same position. For example, if index 2 was selected, index 2 is selected
            // again in the rebuilt list.
            int selectedIndex = comboBoxHolder.getComboBox().getSelectedIndex();
            comboBoxHolder.updateComboBox();
            comboBoxHolder.getComboBox().setSelectedIndex(selectedIndex);
        }
    }

    @Override
    public void environmentRemoved(Environment env, int index) {
        if (comboBoxHolder != null) {
            // Unlike add and rename, the selected index is not restored after this rebuild.
            comboBoxHolder.updateComboBox();
        }
    }

    @Override
    public void environmentRenamed(Environment env, String oldName, String newName) {
        if (comboBoxHolder != null) {
            int selectedIndex = comboBoxHolder.getComboBox().getSelectedIndex();
            comboBoxHolder.updateComboBox();
            comboBoxHolder.getComboBox().setSelectedIndex(selectedIndex);
        }
    }

    @Override
    public void environmentSwitched(Environment environment) {
        if (environment != null) {
            if (project != null && comboBoxHolder != null) {
                // Selects by the environment's name rather than by index, so the new environment
                // is chosen wherever it lands in the rebuilt list.
                comboBoxHolder.updateComboBox(environment.getName());
            }
        }
        if (environmentModeButton != null) {
            // A null project or one outside environment mode leaves the button enabled.
            if (project != null && project.isEnvironmentMode()) {
                environmentModeButton.setEnabled(false);
            } else {
                environmentModeButton.setEnabled(true);
            }
        }
    }
}
