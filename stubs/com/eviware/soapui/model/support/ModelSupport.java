// Stand-in for the host program: helpers for model items.
package com.eviware.soapui.model.support;

import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.model.ModelItem;
import com.welvitro.ready.core.utils.TargetProviderUtil;

public class ModelSupport {
    public static boolean isOneOf(ModelItem modelItem, Class<?>[] types) {
        for (Class<?> type : types) {
            if (type.isInstance(modelItem)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The project the item lies in, or null.
     */
    public static WsdlProject getModelItemProject(ModelItem modelItem) {
        return TargetProviderUtil.getModelItemForType(modelItem, WsdlProject.class);
    }
}
