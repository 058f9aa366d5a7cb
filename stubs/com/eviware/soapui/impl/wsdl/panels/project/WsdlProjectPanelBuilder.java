// Stand-in for the host program: builds a project's panels: its overview.
package com.eviware.soapui.impl.wsdl.panels.project;

import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.PanelBuilder;
import com.eviware.soapui.support.components.JPropertiesTable;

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
}
