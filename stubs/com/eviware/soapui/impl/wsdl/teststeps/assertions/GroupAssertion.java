// Stand-in for the host program: an assertion that groups entries of an assertion test step.
package com.eviware.soapui.impl.wsdl.teststeps.assertions;

import com.eviware.soapui.impl.wsdl.teststeps.AssertionTestStep;
import com.eviware.soapui.impl.wsdl.teststeps.WsdlMessageAssertion;
import com.eviware.soapui.impl.wsdl.teststeps.assertions.support.AssertionEntry;
import com.eviware.soapui.impl.wsdl.teststeps.assertions.support.AssertionEntryMarker;

import java.util.ArrayList;
import java.util.List;

public class GroupAssertion extends WsdlMessageAssertion {
    public static final String ID = "GroupAssertion";
    private final AssertionTestStep step;
    private final List<AssertionEntry> entries = new ArrayList<>();

    public GroupAssertion(AssertionTestStep step, String name) {
        super(ID, name);
        this.step = step;
    }

    public List<AssertionEntry> getEntries() {
        return entries;
    }

    public void addAssertionEntry(AssertionEntry entry, AssertionEntryMarker marker) {
        entries.add(entry);
        step.saveChanged();
    }
}
