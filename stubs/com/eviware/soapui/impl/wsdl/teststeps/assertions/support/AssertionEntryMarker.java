// Stand-in for the host program: where an assertion entry goes: an assertion step or a group entry in it.
package com.eviware.soapui.impl.wsdl.teststeps.assertions.support;

public interface AssertionEntryMarker {
}
