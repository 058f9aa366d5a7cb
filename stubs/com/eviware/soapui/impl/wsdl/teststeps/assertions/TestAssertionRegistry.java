// Stand-in for the host program: the assertion types: their names, categories, and what they can assert.
package com.eviware.soapui.impl.wsdl.teststeps.assertions;

import com.eviware.soapui.impl.wsdl.teststeps.WsdlTestStep;
import com.eviware.soapui.impl.wsdl.teststeps.assertions.support.AssertionEntrySource;
import com.eviware.soapui.model.TestModelItem;
import com.eviware.soapui.model.testsuite.Assertable;

import java.util.List;

public class TestAssertionRegistry {
    private static final TestAssertionRegistry INSTANCE = new TestAssertionRegistry();
    private static final String CONTENT = "Property Content";
    /**
     * Only these five assertion types exist in this stub, and any other type id gives null from
     * getAssertionType. SoapUI's own registry holds many more, such as XPath Match and Script
     * assertions.
     */
    private final List<AssertionType> types = List.of(
            new AssertionType("Simple Contains", "Contains", CONTENT, true),
            new AssertionType("Simple NotContains", "Not Contains", CONTENT, true),
            new AssertionType("MessageContentAssertion", "Message Content Assertion", CONTENT, false),
            new AssertionType("Valid HTTP Status Codes", "Valid HTTP Status Codes", "Compliance, Status and Standards", true),
            new AssertionType(GroupAssertion.ID, "Assertion Group", "Grouping", false));

    public static TestAssertionRegistry getInstance() {
        return INSTANCE;
    }

    public List<AssertionType> getAssertionTypes() {
        return types;
    }

    public AssertionType getAssertionType(String typeId) {
        return types.stream().filter(type -> type.getTypeId().equals(typeId)).findFirst().orElse(null);
    }

    public String getAssertionTypeForName(String name) {
        return types.stream().filter(type -> type.getName().equals(name)).findFirst().map(AssertionType::getTypeId).orElse(null);
    }

    /**
     * Content assertions take any target; status codes a request step; groups an entry of an
     * assertion step.
     */
    public boolean canAssert(String typeId, Assertable assertable) {
        if (GroupAssertion.ID.equals(typeId)) {
            return assertable instanceof AssertionEntrySource;
        }
        if ("Valid HTTP Status Codes".equals(typeId)) {
            return isRequest(assertable.getModelItem());
        }
        return getAssertionType(typeId) != null;
    }

    public boolean canAssert(String typeId, TestModelItem modelItem, String propertyName) {
        if ("Valid HTTP Status Codes".equals(typeId)) {
            return isRequest(modelItem) && "Response".equals(propertyName);
        }
        return getAssertionType(typeId) != null;
    }

    private static boolean isRequest(Object item) {
        return item instanceof WsdlTestStep && ((WsdlTestStep) item).getType().endsWith("request");
    }

    public static class AssertionType {
        private final String typeId;
        private final String name;
        private final String category;
        private final boolean configurable;

        AssertionType(String typeId, String name, String category, boolean configurable) {
            this.typeId = typeId;
            this.name = name;
            this.category = category;
            this.configurable = configurable;
        }

        public String getTypeId() {
            return typeId;
        }

        public String getName() {
            return name;
        }

        public String getCategory() {
            return category;
        }

        public boolean isConfigurable() {
            return configurable;
        }
    }
}
