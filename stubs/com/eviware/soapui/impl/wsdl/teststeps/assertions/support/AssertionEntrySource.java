// Stand-in for the host program: a property of a model item that an assertion test step asserts.
package com.eviware.soapui.impl.wsdl.teststeps.assertions.support;

import com.eviware.soapui.impl.wsdl.teststeps.WsdlMessageAssertion;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.TestModelItem;
import com.eviware.soapui.model.testsuite.Assertable;

import java.util.ArrayList;
import java.util.List;

public class AssertionEntrySource implements Assertable {
    private final TestModelItem modelItem;
    private final String propertyName;
    private final List<WsdlMessageAssertion> assertions = new ArrayList<>();

    public AssertionEntrySource(TestModelItem modelItem, String propertyName) {
        this.modelItem = modelItem;
        this.propertyName = propertyName;
    }

    @Override
    public ModelItem getModelItem() {
        return modelItem;
    }

    @Override
    public List<WsdlMessageAssertion> getAssertionList() {
        return assertions;
    }

    @Override
    public void addAssertion(WsdlMessageAssertion assertion) {
        assertions.add(assertion);
    }

    @Override
    public void removeAssertion(WsdlMessageAssertion assertion) {
        assertions.remove(assertion);
    }

    /**
     * The body is empty in this stub, so an assertion keeps its place in the list. The Assertable
     * contract moves it by the offset.
     */
    @Override
    public void moveAssertion(WsdlMessageAssertion assertion, int offset) {
    }
}
