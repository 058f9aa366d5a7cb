/*
 * Watches the combo box's item events. Each deselection remembers the item that was left. Picking
 * the configure entry schedules a return to that item and, if a project is bound to the box, posts
 * a ConfigureEnvironmentsMessage for it.
 */
package com.welvitro.soapui.ui.components.combobox;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.model.support.EnvironmentComboBoxHolder;
import com.welvitro.ready.core.EventBus;
import com.welvitro.soapui.ui.components.combobox.events.ConfigureEnvironmentsMessage;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

/**
 * Choosing the configure entry of an environments combo box selects the previous entry again and
 * asks for the environments dialog of the project bound to the box.
 */
public class EnvironmentsComboBoxItemListener implements ItemListener {
    public static final String CONFIGURE_ENTRY = "Configure Environments...";

    private final JComboBox comboBox;
    private Object previousItem;

    public EnvironmentsComboBoxItemListener(JComboBox comboBox) {
        this.comboBox = comboBox;
    }

    @Override
    public void itemStateChanged(ItemEvent event) {
        // JComboBox fires DESELECTED for the old item before SELECTED for the new one, so
        // previousItem already holds the old item when the configure entry arrives.
        if (event.getStateChange() == ItemEvent.DESELECTED) {
            previousItem = event.getItem();
        } else if (CONFIGURE_ENTRY.equals(event.getItem())) {
            WsdlProjectPro project = EnvironmentComboBoxHolder.getBoundProject(comboBox);
            // This is copied because restoring the selection fires a DESELECTED for the configure
            // entry, which overwrites the field. Deferring the change keeps it out of the event
            // that reported the selection.
            Object restored = previousItem;
            SwingUtilities.invokeLater(() -> {
                comboBox.setSelectedItem(restored);
                // With no bound project, only the selection is restored.
                if (project != null) {
                    EventBus.getEventBus().post(new ConfigureEnvironmentsMessage(project));
                }
            });
        }
    }
}
