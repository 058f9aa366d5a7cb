package com.welvitro.ready.core.utils;

import com.eviware.soapui.model.ModelItem;

public final class TargetProviderUtil {
    private TargetProviderUtil() {
    }

    /**
     * The item itself or its nearest parent of the type, else null.
     */
    public static <T> T getModelItemForType(ModelItem modelItem, Class<T> type) {
        for (ModelItem item = modelItem; item != null; item = item.getParent()) {
            if (type.isInstance(item)) {
                return type.cast(item);
            }
        }
        return null;
    }
}
