// Stand-in for the host program: the desktop panel of a model item.
package com.eviware.soapui.ui.support;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.ui.desktop.DesktopPanel;

import javax.swing.JComponent;

public class ModelItemDesktopPanel implements DesktopPanel {
    private final ModelItem modelItem;
    private final JComponent component;

    public ModelItemDesktopPanel(ModelItem modelItem, JComponent component) {
        this.modelItem = modelItem;
        this.component = component;
    }

    @Override
    public String getTitle() {
        return modelItem.getName();
    }

    @Override
    public JComponent getComponent() {
        return component;
    }

    @Override
    public ModelItem getNavigatorModelItem() {
        return modelItem;
    }

    @Override
    public void onClose() {
    }
}
