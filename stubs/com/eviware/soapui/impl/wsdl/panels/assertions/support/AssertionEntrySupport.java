// Stand-in for the host program: finds what an assertion test step asserts for a source and property.
package com.eviware.soapui.impl.wsdl.panels.assertions.support;

import com.eviware.soapui.impl.wsdl.teststeps.AssertionTestStep;
import com.eviware.soapui.impl.wsdl.teststeps.assertions.support.AssertionEntrySource;
import com.eviware.soapui.model.TestModelItem;
import com.eviware.soapui.model.testsuite.Assertable;

public class AssertionEntrySupport {
    public static Assertable getAssertable(TestModelItem modelItem, String propertyName, AssertionTestStep step) {
        return new AssertionEntrySource(modelItem, propertyName);
    }
}
