// Stand-in for the host program: picks the actions that a model item's context menu lists: those whose
// ActionConfiguration names the item's type.
package com.eviware.soapui;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.plugins.ActionConfiguration;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;

import java.util.ArrayList;
import java.util.List;

public class SoapUIActionListBuilder {
    public List<AbstractSoapUIAction<?>> buildActions(ModelItem modelItem, List<? extends AbstractSoapUIAction<?>> actions) {
        List<AbstractSoapUIAction<?>> result = new ArrayList<>();
        for (AbstractSoapUIAction<?> action : actions) {
            ActionConfiguration configuration = action.getClass().getAnnotation(ActionConfiguration.class);
            if (configuration != null && configuration.targetType().isInstance(modelItem)) {
                result.add(action);
            }
        }
        return result;
    }
}
