// Stand-in for the host program: a test step.
package com.eviware.soapui.model.testsuite;

import com.eviware.soapui.model.TestModelItem;

public interface TestStep extends TestModelItem {
    boolean isDisabled();
}
