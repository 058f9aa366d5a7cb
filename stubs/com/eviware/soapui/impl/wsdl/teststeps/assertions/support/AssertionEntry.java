// Stand-in for the host program: an entry of an assertion test step: an assertion of a source's property.
package com.eviware.soapui.impl.wsdl.teststeps.assertions.support;

import com.eviware.soapui.impl.wsdl.teststeps.AssertionTestStep;
import com.eviware.soapui.impl.wsdl.teststeps.WsdlMessageAssertion;
import com.eviware.soapui.impl.wsdl.teststeps.assertions.GroupAssertion;
import com.eviware.soapui.model.TestModelItem;

public class AssertionEntry implements AssertionEntryMarker {
    private final WsdlMessageAssertion assertion;
    private final String sourceName;
    private final String propertyName;

    public AssertionEntry(WsdlMessageAssertion assertion, String sourceName, String propertyName) {
        this.assertion = assertion;
        this.sourceName = sourceName;
        this.propertyName = propertyName;
    }

    public static AssertionEntry buildAssertionEntry(String typeId, String name, boolean disabled, AssertionTestStep step,
            TestModelItem source, String propertyName, AssertionEntryMarker marker) {
        WsdlMessageAssertion assertion = GroupAssertion.ID.equals(typeId) ? new GroupAssertion(step, name) : new WsdlMessageAssertion(typeId, name);
        return new AssertionEntry(assertion, source == null ? "" : source.getName(), propertyName == null ? "" : propertyName);
    }

    public WsdlMessageAssertion getAssertion() {
        return assertion;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getPropertyName() {
        return propertyName;
    }

    @Override
    public String toString() {
        return assertion + " of " + sourceName + " " + propertyName;
    }
}
