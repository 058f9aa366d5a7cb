// Stand-in for the host program: asks for the name of a new test suite and adds it to the project.
package com.eviware.soapui.impl.wsdl.actions.project;

import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.WsdlTestSuite;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;

public class AddNewTestSuiteAction extends AbstractSoapUIAction<WsdlProject> {
    public AddNewTestSuiteAction() {
        super("New TestSuite", "Creates a new TestSuite in this project");
    }

    @Override
    public void perform(WsdlProject project, Object param) {
        String name = UISupport.prompt("Specify name of TestSuite", "New TestSuite", "TestSuite " + (project.getTestSuiteList().size() + 1));
        if (name != null && !name.trim().isEmpty()) {
            WsdlTestSuite testSuite = project.addTestSuite(name.trim());
            UISupport.selectIfSelecting(testSuite);
        }
    }
}
