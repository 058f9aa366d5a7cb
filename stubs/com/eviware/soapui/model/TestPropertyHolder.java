// Stand-in for the host program: a model item that holds named properties.
package com.eviware.soapui.model;

import java.util.List;

public interface TestPropertyHolder {
    String getPropertiesLabel();

    List<String> getPropertyNames();

    String getPropertyValue(String name);
}
