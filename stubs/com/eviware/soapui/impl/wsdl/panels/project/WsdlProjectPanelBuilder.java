// Stand-in for the host program: builds a project's panels: its overview, and its desktop panel
// that shows the project's functional tests.
package com.eviware.soapui.impl.wsdl.panels.project;

import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.PanelBuilder;
import com.eviware.soapui.support.components.JPropertiesTable;
import com.eviware.soapui.ui.desktop.DesktopPanel;
import com.eviware.soapui.ui.support.ModelItemDesktopPanel;
import com.welvitro.ready.ui.project.FunctionalModulePanel;

import java.awt.Component;

public class WsdlProjectPanelBuilder implements PanelBuilder {
    @Override
    public boolean hasOverviewPanel() {
        return true;
    }

    @Override
    public Component buildOverviewPanel(ModelItem modelItem) {
        WsdlProject project = (WsdlProject) modelItem;
        return new JPropertiesTable("Overview", new String[][]{
                {"Name", project.getName()},
                {"Path", project.getPath()},
                {"Test Suites", String.valueOf(project.getTestSuiteList().size())}});
    }

    @Override
    public boolean hasDesktopPanel() {
        return true;
    }

    @Override
    public DesktopPanel buildDesktopPanel(ModelItem modelItem) {
        return new ModelItemDesktopPanel(modelItem, new FunctionalModulePanel((WsdlProjectPro) modelItem));
    }
}
