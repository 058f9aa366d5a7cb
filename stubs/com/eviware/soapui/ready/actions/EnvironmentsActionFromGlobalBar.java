// Stand-in for the host program: the environments dialog of a project, where environments are added, renamed and removed.
package com.eviware.soapui.ready.actions;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.model.environment.Environment;
import com.eviware.soapui.support.UISupport;

import java.awt.BorderLayout;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class EnvironmentsActionFromGlobalBar {
    public void perform(WsdlProjectPro project, Object param) {
        JDialog dialog = new JDialog(UISupport.getMainFrame(), "Environments: " + project.getName(), true);
        DefaultListModel<String> names = new DefaultListModel<>();
        JList<String> list = new JList<>(names);
        Runnable refresh = () -> {
            names.clear();
            project.getEnvironmentList().forEach(environment -> names.addElement(environment.getName()));
        };
        refresh.run();

        JPanel buttons = new JPanel();
        buttons.add(button("Add", () -> {
            String name = JOptionPane.showInputDialog(dialog, "Name of the new environment");
            if (name != null && !name.isEmpty() && project.getEnvironmentByName(name) == null) {
                project.addEnvironment(name);
            }
        }, refresh));
        buttons.add(button("Rename", () -> {
            Environment environment = project.getEnvironmentByName(list.getSelectedValue());
            String name = environment == null ? null : JOptionPane.showInputDialog(dialog, "New name", environment.getName());
            if (name != null && !name.isEmpty() && project.getEnvironmentByName(name) == null) {
                project.renameEnvironment(environment, name);
            }
        }, refresh));
        buttons.add(button("Remove", () -> {
            Environment environment = project.getEnvironmentByName(list.getSelectedValue());
            if (environment != null) {
                project.removeEnvironment(environment);
            }
        }, refresh));
        buttons.add(button("Close", dialog::dispose, refresh));

        dialog.add(new JScrollPane(list), BorderLayout.CENTER);
        dialog.add(buttons, BorderLayout.SOUTH);
        dialog.setSize(420, 300);
        dialog.setLocationRelativeTo(UISupport.getMainFrame());
        dialog.setVisible(true);
    }

    private static JButton button(String label, Runnable action, Runnable refresh) {
        JButton button = new JButton(label);
        button.addActionListener(event -> {
            action.run();
            refresh.run();
        });
        return button;
    }
}
