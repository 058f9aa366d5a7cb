package com.welvitro.ready.core.event;

import com.eviware.soapui.model.ModelItem;

/**
 * Posted when the navigator's selection changes, and when a selection is forced.
 */
public class ModelItemSelectionMessage implements ReadyApiMessage {
    private final ModelItem itemSelected;
    private final boolean forceSelect;

    public ModelItemSelectionMessage(ModelItem itemSelected, boolean forceSelect) {
        this.itemSelected = itemSelected;
        this.forceSelect = forceSelect;
    }

    public ModelItem getItemSelected() {
        return itemSelected;
    }

    public boolean shouldForceSelect() {
        return forceSelect;
    }
}
