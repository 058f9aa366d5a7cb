// Stand-in for the host program: a test suite.
package com.eviware.soapui.model.testsuite;

import com.eviware.soapui.model.TestModelItem;

public interface TestSuite extends TestModelItem {
}
