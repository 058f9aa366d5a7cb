/*
 * Wraps a virt's view as a desktop panel. Its title is the mock service's name, its navigator item
 * is the given model item, and closing it stops the virt through the controller, if one has been
 * set.
 */
package com.welvitro.servicev.view.virt.common;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.ui.desktop.DesktopPanel;
import com.welvitro.servicev.model.VirtController;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The desktop panel of a virt; closing it stops the virt.
 */
public class ServiceVMockServiceModelItemDesktopPanel extends JPanel implements DesktopPanel {
    private final ModelItem modelItem;
    private final ModelItem mockService;
    /**
     * Not final and set after construction; while it is null, closing the panel stops nothing.
     */
    private VirtController virtController;

    public ServiceVMockServiceModelItemDesktopPanel(ModelItem modelItem, ModelItem mockService) {
        super(new BorderLayout());
        this.modelItem = modelItem;
        this.mockService = mockService;
    }

    public void setVirtController(VirtController virtController) {
        this.virtController = virtController;
    }

    @Override
    public String getTitle() {
        return mockService.getName();
    }

    @Override
    public JComponent getComponent() {
        // The panel itself is the component the desktop shows.
        return this;
    }

    @Override
    public ModelItem getNavigatorModelItem() {
        return modelItem;
    }

    @Override
    public void onClose() {
        // The panel can be closed before any controller has been set.
        if (virtController != null) {
            virtController.stop();
        }
    }
}
