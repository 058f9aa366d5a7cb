// Stand-in for the host program: a test case, its properties ("property.NAME") and its test steps.
package com.eviware.soapui.impl.wsdl.testcase;

import com.eviware.soapui.impl.wsdl.WsdlTestSuite;
import com.eviware.soapui.impl.wsdl.teststeps.AssertionTestStep;
import com.eviware.soapui.impl.wsdl.teststeps.WsdlTestStep;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.TestModelItem;
import com.eviware.soapui.model.testsuite.TestCase;
import com.eviware.soapui.model.testsuite.TestStep;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * A test case here reads and writes its name, properties and numbered steps as flat keys in a
 * java.util.Properties object under a prefix, unlike SoapUI's WsdlTestCase, which is built from
 * the project's XML configuration.
 */
public class WsdlTestCase implements TestCase {
    private final WsdlTestSuite testSuite;
    private final String name;
    private final Map<String, TestProperty> properties;
    private final List<WsdlTestStep> testSteps = new ArrayList<>();

    /**
     * Reads the entries under the prefix: "name", the properties and the numbered "step.N." entries.
     */
    public WsdlTestCase(WsdlTestSuite testSuite, Properties config, String prefix) {
        this.testSuite = testSuite;
        this.name = config.getProperty(prefix + "name");
        properties = TestModelItem.readProperties(config, prefix);
        for (int n = 1; config.containsKey(prefix + "step." + n + ".name"); n++) {
            testSteps.add(createTestStep(config, prefix + "step." + n + "."));
        }
    }

    private WsdlTestStep createTestStep(Properties config, String prefix) {
        return "assertion".equals(config.getProperty(prefix + "type")) ? new AssertionTestStep(this, config, prefix)
                : new WsdlTestStep(this, config, prefix);
    }

    public void store(Properties config, String prefix) {
        config.setProperty(prefix + "name", name);
        TestModelItem.storeProperties(properties, config, prefix);
        for (int n = 1; n <= testSteps.size(); n++) {
            testSteps.get(n - 1).store(config, prefix + "step." + n + ".");
        }
    }

    public WsdlTestStep addTestStep(String name, String type) {
        Properties config = new Properties();
        config.setProperty("name", name);
        config.setProperty("type", type);
        WsdlTestStep testStep = createTestStep(config, "");
        testSteps.add(testStep);
        testSuite.getProject().saveAdded(testStep);
        return testStep;
    }

    public WsdlTestSuite getTestSuite() {
        return testSuite;
    }

    public List<TestStep> getTestStepList() {
        return Collections.unmodifiableList(testSteps);
    }

    public int getIndexOfTestStep(TestStep testStep) {
        return testSteps.indexOf(testStep);
    }

    @Override
    public Map<String, TestProperty> getProperties() {
        return properties;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getId() {
        return testSuite.getId() + "/" + name;
    }

    @Override
    public ModelItem getParent() {
        return testSuite;
    }

    @Override
    public List<WsdlTestStep> getChildren() {
        return testSteps;
    }
}
