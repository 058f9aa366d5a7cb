// Stand-in for the host program: what analytics reports of model items.
package com.eviware.soapui.analytics;

import com.eviware.soapui.impl.rest.AbstractRestService;
import com.eviware.soapui.impl.wsdl.teststeps.WsdlTestStep;
import com.eviware.soapui.model.ModelItem;

public class AnalyticsUtils {
    /**
     * Request steps are REQUEST, data source, sink and generator steps DATA, others OTHER.
     */
    public static TestStepDescriptor getTestStepTypeDescriptor(ModelItem testStep) {
        String type = ((WsdlTestStep) testStep).getType();
        if (type.endsWith("request")) {
            return new TestStepDescriptor(Category.REQUEST, type);
        }
        return new TestStepDescriptor(type.startsWith("data") ? Category.DATA : Category.OTHER, type);
    }

    public enum Category {
        REQUEST, DATA, OTHER
    }

    public static class TestStepDescriptor {
        private final Category category;
        private final String type;

        TestStepDescriptor(Category category, String type) {
            this.category = category;
            this.type = type;
        }

        public Category getCategory() {
            return category;
        }

        public String getType() {
            return type;
        }
    }

    public static String getRestDefinitionType(AbstractRestService service) {
        return service.getDefinitionType();
    }
}
