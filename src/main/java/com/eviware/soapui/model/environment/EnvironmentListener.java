package com.eviware.soapui.model.environment;

/**
 * Told when a property value of a project's environment changes.
 */
public interface EnvironmentListener {
    void propertyValueChanged(Property property);
}
