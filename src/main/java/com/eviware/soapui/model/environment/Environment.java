package com.eviware.soapui.model.environment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named set of property values that a project can switch to.
 */
public class Environment {
    private String name;
    private final Map<String, String> properties = new LinkedHashMap<>();

    public Environment(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Map<String, String> getProperties() {
        return properties;
    }
}
