// Stand-in for the host program: an assertion of a type, with its name and, when configurable, the value it checks.
package com.eviware.soapui.impl.wsdl.teststeps;

import com.eviware.soapui.impl.wsdl.teststeps.assertions.TestAssertionRegistry;
import com.eviware.soapui.support.UISupport;

public class WsdlMessageAssertion {
    private final String typeId;
    private final String name;
    private String value = "";

    public WsdlMessageAssertion(String typeId, String name) {
        this.typeId = typeId;
        this.name = name;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isConfigurable() {
        return TestAssertionRegistry.getInstance().getAssertionType(typeId).isConfigurable();
    }

    /**
     * Asks for the value; false when cancelled.
     */
    public boolean configure() {
        String entered = UISupport.prompt("Value for " + name, "Configure Assertion", value);
        if (entered == null) {
            return false;
        }
        value = entered;
        return true;
    }

    @Override
    public String toString() {
        return value.isEmpty() ? name : name + " (" + value + ")";
    }
}
