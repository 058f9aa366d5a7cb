package com.eviware.soapui.model.environment;

/**
 * A property of an environment.
 */
public interface Property {
}
