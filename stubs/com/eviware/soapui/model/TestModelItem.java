// Stand-in for the host program: a model item of the test model, with named properties.
package com.eviware.soapui.model;

import java.util.Map;

public interface TestModelItem extends ModelItem {
    Map<String, TestProperty> getProperties();

    interface TestProperty {
        String getName();

        String getValue();
    }
}
