// Stand-in for the host program: a model item of the test model, with named properties.
package com.eviware.soapui.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

public interface TestModelItem extends ModelItem, TestPropertyHolder {
    Map<String, TestProperty> getProperties();

    default String getPropertiesLabel() {
        return "Custom Properties";
    }

    default List<String> getPropertyNames() {
        return new ArrayList<>(getProperties().keySet());
    }

    default String getPropertyValue(String name) {
        TestProperty property = getProperties().get(name);
        return property == null ? null : property.getValue();
    }

    /**
     * Reads the "property.NAME" entries under the prefix.
     */
    static Map<String, TestProperty> readProperties(Properties config, String prefix) {
        Map<String, TestProperty> properties = new TreeMap<>();
        for (String key : config.stringPropertyNames()) {
            if (key.startsWith(prefix + "property.")) {
                String name = key.substring((prefix + "property.").length());
                String value = config.getProperty(key);
                properties.put(name, new TestProperty() {
                    public String getName() {
                        return name;
                    }

                    public String getValue() {
                        return value;
                    }
                });
            }
        }
        return properties;
    }

    static void storeProperties(Map<String, TestProperty> properties, Properties config, String prefix) {
        properties.values().forEach(property -> config.setProperty(prefix + "property." + property.getName(), property.getValue()));
    }

    interface TestProperty {
        String getName();

        String getValue();
    }
}
