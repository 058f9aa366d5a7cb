/*
 * Desktop panel for a local TCP virtual service. It creates a local controller for the item,
 * builds the item's view with that controller, places the view in the panel's center and registers
 * the same controller with the superclass.
 */
package com.welvitro.servicev.view.virt.tcp;

import com.welvitro.servicev.controller.virt.VirtControllerFactory;
import com.welvitro.servicev.core.virt.tcp.LocalTcpVirtItem;
import com.welvitro.servicev.model.VirtController;
import com.welvitro.servicev.view.SvpViewFactory;
import com.welvitro.servicev.view.virt.common.ServiceVMockServiceModelItemDesktopPanel;

import java.awt.BorderLayout;

import javax.swing.JComponent;

public class LocalTcpVirtDesktopPanel extends ServiceVMockServiceModelItemDesktopPanel {
    private final VirtController localVirtController;
    private final JComponent virtItemView;

    public LocalTcpVirtDesktopPanel(VirtControllerFactory factory, LocalTcpVirtItem item, SvpViewFactory viewFactory) {
        // The item and its mock service both go to the superclass before any controller or view
        // exists.
        super(item, item.getMockService());

        localVirtController = factory.createLocalVirtController(item, 20);
        // The view is created with the controller just made, so the view and the panel share one
        // controller.
        virtItemView = viewFactory.createVirtItemView(item, localVirtController);

        add(virtItemView, BorderLayout.CENTER);
        setVirtController(localVirtController);
    }
}
