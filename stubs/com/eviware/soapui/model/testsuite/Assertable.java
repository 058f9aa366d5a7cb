// Stand-in for the host program: something that holds assertions, in order.
package com.eviware.soapui.model.testsuite;

import com.eviware.soapui.impl.wsdl.teststeps.WsdlMessageAssertion;
import com.eviware.soapui.model.ModelItem;

import java.util.List;

public interface Assertable {
    ModelItem getModelItem();

    List<WsdlMessageAssertion> getAssertionList();

    void addAssertion(WsdlMessageAssertion assertion);

    void removeAssertion(WsdlMessageAssertion assertion);

    /**
     * Moves the assertion by the offset, within the list.
     */
    void moveAssertion(WsdlMessageAssertion assertion, int offset);
}
