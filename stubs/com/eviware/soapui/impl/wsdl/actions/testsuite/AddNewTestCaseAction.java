// Stand-in for the host program: asks for the name of a new test case and adds it to the test suite.
package com.eviware.soapui.impl.wsdl.actions.testsuite;

import com.eviware.soapui.impl.wsdl.WsdlTestSuite;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;

public class AddNewTestCaseAction extends AbstractSoapUIAction<WsdlTestSuite> {
    public AddNewTestCaseAction() {
        super("New TestCase", "Creates a new TestCase in this test suite");
    }

    @Override
    public void perform(WsdlTestSuite testSuite, Object param) {
        String name = UISupport.prompt("Specify name of TestCase", "New TestCase", "TestCase " + (testSuite.getTestCaseList().size() + 1));
        if (name != null && !name.trim().isEmpty()) {
            WsdlTestCase testCase = testSuite.addTestCase(name.trim());
            UISupport.selectIfSelecting(testCase);
        }
    }
}
