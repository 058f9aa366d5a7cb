// Stand-in for the host program: a test case.
package com.eviware.soapui.model.testsuite;

import com.eviware.soapui.model.TestModelItem;

public interface TestCase extends TestModelItem {
}
