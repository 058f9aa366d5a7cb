package com.eviware.soapui.ready;

import com.eviware.soapui.impl.support.DefaultPanelBuilder;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.panels.project.WsdlProjectPanelBuilder;
import com.eviware.soapui.impl.wsdl.panels.teststeps.TestStepPanelBuilder;
import com.eviware.soapui.impl.wsdl.teststeps.WsdlTestStep;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.PanelBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Maps a model-item type to the builder of its panels.
 */
public class ReadyApiPanelBuilderRegistry {
    private final Map<Class<? extends ModelItem>, PanelBuilder> builders = new LinkedHashMap<>();

    public ReadyApiPanelBuilderRegistry() {
        builders.put(WsdlProject.class, new WsdlProjectPanelBuilder());
        builders.put(WsdlTestStep.class, new TestStepPanelBuilder());
        builders.put(ModelItem.class, new DefaultPanelBuilder());
    }

    /**
     * The builder of the item's type or of its nearest registered supertype, or null.
     */
    public PanelBuilder getPanelBuilder(ModelItem modelItem) {
        for (Map.Entry<Class<? extends ModelItem>, PanelBuilder> entry : builders.entrySet()) {
            if (entry.getKey().isInstance(modelItem)) {
                return entry.getValue();
            }
        }
        return null;
    }
}
