// Stand-in for the host program: a test step of a test case: its name, type, whether it is disabled, its properties
// ("property.NAME") and its assertions ("assertion.N.type", ".name", ".value").
package com.eviware.soapui.impl.wsdl.teststeps;

import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.TestModelItem;
import com.eviware.soapui.model.testsuite.Assertable;
import com.eviware.soapui.model.testsuite.TestStep;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * This class is concrete here, and every step holds its own list of assertions, unlike SoapUI,
 * where WsdlTestStep is abstract and only some kinds of step take assertions.
 */
public class WsdlTestStep implements TestStep, Assertable {
    private final WsdlTestCase testCase;
    private final String name;
    private final String type;
    private final boolean disabled;
    private final Map<String, TestProperty> properties;
    private final List<WsdlMessageAssertion> assertions = new ArrayList<>();

    public WsdlTestStep(WsdlTestCase testCase, Properties config, String prefix) {
        this.testCase = testCase;
        this.name = config.getProperty(prefix + "name");
        this.type = config.getProperty(prefix + "type", "");
        this.disabled = Boolean.parseBoolean(config.getProperty(prefix + "disabled"));
        properties = TestModelItem.readProperties(config, prefix);
        for (int n = 1; config.containsKey(prefix + "assertion." + n + ".type"); n++) {
            assertions.add(loadAssertion(config, prefix + "assertion." + n + "."));
        }
    }

    protected static WsdlMessageAssertion loadAssertion(Properties config, String prefix) {
        WsdlMessageAssertion assertion = new WsdlMessageAssertion(config.getProperty(prefix + "type"), config.getProperty(prefix + "name"));
        assertion.setValue(config.getProperty(prefix + "value", ""));
        return assertion;
    }

    protected static void storeAssertion(WsdlMessageAssertion assertion, Properties config, String prefix) {
        config.setProperty(prefix + "type", assertion.getTypeId());
        config.setProperty(prefix + "name", assertion.getName());
        config.setProperty(prefix + "value", assertion.getValue());
    }

    public void store(Properties config, String prefix) {
        config.setProperty(prefix + "name", name);
        config.setProperty(prefix + "type", type);
        if (disabled) {
            config.setProperty(prefix + "disabled", "true");
        }
        TestModelItem.storeProperties(properties, config, prefix);
        for (int n = 1; n <= assertions.size(); n++) {
            storeAssertion(assertions.get(n - 1), config, prefix + "assertion." + n + ".");
        }
    }

    /**
     * Saves the project.
     */
    public void saveChanged() {
        testCase.getTestSuite().getProject().saveAdded(this);
    }

    public WsdlTestCase getTestCase() {
        return testCase;
    }

    public String getType() {
        return type;
    }

    @Override
    public boolean isDisabled() {
        return disabled;
    }

    @Override
    public Map<String, TestProperty> getProperties() {
        return properties;
    }

    @Override
    public ModelItem getModelItem() {
        return this;
    }

    @Override
    public List<WsdlMessageAssertion> getAssertionList() {
        return assertions;
    }

    @Override
    public void addAssertion(WsdlMessageAssertion assertion) {
        assertions.add(assertion);
        saveChanged();
    }

    @Override
    public void removeAssertion(WsdlMessageAssertion assertion) {
        assertions.remove(assertion);
        saveChanged();
    }

    @Override
    public void moveAssertion(WsdlMessageAssertion assertion, int offset) {
        int index = assertions.indexOf(assertion);
        int target = index + offset;
        if (index >= 0 && target >= 0 && target < assertions.size()) {
            Collections.swap(assertions, index, target);
            saveChanged();
        }
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getId() {
        return testCase.getId() + "/" + name;
    }

    @Override
    public ModelItem getParent() {
        return testCase;
    }

    @Override
    public List<ModelItem> getChildren() {
        return Collections.emptyList();
    }
}
