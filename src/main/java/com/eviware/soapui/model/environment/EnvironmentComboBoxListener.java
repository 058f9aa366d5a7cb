/*
 * Turns combo box selections into the project's active environment, and runs environment
 * configuration when asked over the event bus. The constructor registers the instance on the event
 * bus, so release must be called to unregister it. The item "Default environment" maps to the
 * shared default instance. Other names are looked up on the project and ignored when there is no
 * match.
 */
package com.eviware.soapui.model.environment;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.model.Releasable;
import com.eviware.soapui.ready.actions.EnvironmentsActionFromGlobalBar;
import com.welvitro.ready.core.EventBus;
import com.welvitro.soapui.ui.components.combobox.events.ConfigureEnvironmentsMessage;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.annotation.CheckForNull;
import javax.swing.JComboBox;

import net.engio.mbassy.listener.Handler;

public class EnvironmentComboBoxListener implements Releasable, ActionListener {
    @CheckForNull
    private WsdlProjectPro project;

    public EnvironmentComboBoxListener(WsdlProjectPro project) {
        this.project = project;
        EventBus.getEventBus().register(this);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Assumes the event source is a JComboBox holding String items; any other source or item
        // type makes these casts throw ClassCastException.
        JComboBox comboBox = (JComboBox) e.getSource();
        String environmentName = (String) comboBox.getSelectedItem();
        if (project != null) {
            if ("Default environment".equals(environmentName)) {
                project.setActiveEnvironment(DefaultEnvironment.getInstance());
            } else {
                Environment env = project.getEnvironmentByName(environmentName);
                if (env != null) {
                    project.setActiveEnvironment(env);
                }
            }
        }
    }

    @Handler
    public void onConfigureEnvironments(ConfigureEnvironmentsMessage message) {
        // Every registered listener receives the message, so comparing project ids limits the
        // action to the listener for the message's project.
        if (project != null && project.getId().equals(message.getProject().getId())) {
            new EnvironmentsActionFromGlobalBar().perform(project, null);
        }
    }

    @Override
    public void release() {
        // Without unregistering, the event bus keeps delivering configuration messages to this
        // listener.
        EventBus.getEventBus().unregister(this);
    }
}
