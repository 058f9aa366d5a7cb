// Stand-in for the host program: the panels of items that have no builder of their own: a desktop panel with the item's
// name and its items and, where it is asked for, an overview with the item's name and the number of its items.
package com.eviware.soapui.impl.support;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.PanelBuilder;
import com.eviware.soapui.support.components.JPropertiesTable;
import com.eviware.soapui.ui.desktop.DesktopPanel;
import com.eviware.soapui.ui.support.ModelItemDesktopPanel;

import java.awt.Component;
import java.util.List;

public class DefaultPanelBuilder implements PanelBuilder {
    private final boolean overview;

    public DefaultPanelBuilder() {
        this(false);
    }

    public DefaultPanelBuilder(boolean overview) {
        this.overview = overview;
    }

    @Override
    public boolean hasOverviewPanel() {
        return overview;
    }

    @Override
    public Component buildOverviewPanel(ModelItem modelItem) {
        return new JPropertiesTable("Overview", new String[][]{
                {"Name", modelItem.getName()},
                {"Items", String.valueOf(modelItem.getChildren().size())}});
    }

    @Override
    public boolean hasDesktopPanel() {
        return true;
    }

    @Override
    public DesktopPanel buildDesktopPanel(ModelItem modelItem) {
        List<? extends ModelItem> children = modelItem.getChildren();
        String[][] rows = new String[children.size() + 1][];
        rows[0] = new String[]{"Name", modelItem.getName()};
        for (int i = 0; i < children.size(); i++) {
            rows[i + 1] = new String[]{"Item " + (i + 1), children.get(i).getName()};
        }
        return new ModelItemDesktopPanel(modelItem, new JPropertiesTable(modelItem.getName(), rows));
    }
}
