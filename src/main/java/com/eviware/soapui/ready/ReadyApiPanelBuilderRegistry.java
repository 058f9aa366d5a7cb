/*
 * Chooses the panel builder for a model item by testing the item against the registered types in
 * insertion order.
 */
package com.eviware.soapui.ready;

import com.eviware.soapui.impl.support.DefaultPanelBuilder;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.panels.project.WsdlProjectPanelBuilder;
import com.eviware.soapui.impl.wsdl.panels.teststeps.TestStepPanelBuilder;
import com.eviware.soapui.impl.wsdl.teststeps.WsdlTestStep;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.PanelBuilder;
import com.eviware.soapui.model.TestModelItem;
import com.eviware.soapui.ui.desktop.DesktopPanel;
import com.welvitro.servicev.controller.virt.VirtControllerFactory;
import com.welvitro.servicev.core.virt.tcp.LocalTcpVirtItem;
import com.welvitro.servicev.view.SvpViewFactory;
import com.welvitro.servicev.view.virt.tcp.LocalTcpVirtDesktopPanel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Maps a model-item type to the builder of its panels.
 */
public class ReadyApiPanelBuilderRegistry {
    /**
     * Insertion order matters: getPanelBuilder takes the first type the item is an instance of, so
     * narrower types are registered before ModelItem.
     */
    private final Map<Class<? extends ModelItem>, PanelBuilder> builders = new LinkedHashMap<>();

    public ReadyApiPanelBuilderRegistry() {
        builders.put(WsdlProject.class, new WsdlProjectPanelBuilder());
        builders.put(WsdlTestStep.class, new TestStepPanelBuilder());
        builders.put(TestModelItem.class, new DefaultPanelBuilder(true));
        // For items of this type, each call builds a desktop panel with a new controller factory
        // and a new view factory.
        builders.put(LocalTcpVirtItem.class, new DefaultPanelBuilder() {
            @Override
            public DesktopPanel buildDesktopPanel(ModelItem modelItem) {
                return new LocalTcpVirtDesktopPanel(new VirtControllerFactory(), (LocalTcpVirtItem) modelItem, new SvpViewFactory());
            }
        });
        // The catch-all. Every non-null model item matches it, so getPanelBuilder returns null
        // only for a null item, which isInstance rejects.
        builders.put(ModelItem.class, new DefaultPanelBuilder());
    }

    /**
     * The builder of the first registered type that the item is of, or null.
     */
    public PanelBuilder getPanelBuilder(ModelItem modelItem) {
        for (Map.Entry<Class<? extends ModelItem>, PanelBuilder> entry : builders.entrySet()) {
            // An item of several registered types gets the builder of the type registered first.
            if (entry.getKey().isInstance(modelItem)) {
                return entry.getValue();
            }
        }
        return null;
    }
}
