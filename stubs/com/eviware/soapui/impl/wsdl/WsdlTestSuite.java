// Stand-in for the host program: a test suite, its properties ("property.NAME") and its test cases, kept in one file
// of the project folder.
package com.eviware.soapui.impl.wsdl;

import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.TestModelItem;
import com.eviware.soapui.model.testsuite.TestSuite;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class WsdlTestSuite implements TestSuite {
    private final WsdlProject project;
    private final String name;
    private final File file;
    private final Map<String, TestProperty> properties;
    private final List<WsdlTestCase> testCases = new ArrayList<>();

    /**
     * Reads "name", the properties and the numbered "case.N." entries.
     */
    WsdlTestSuite(WsdlProject project, Properties config, File file) {
        this.project = project;
        this.name = config.getProperty("name");
        this.file = file;
        properties = TestModelItem.readProperties(config, "");
        for (int n = 1; config.containsKey("case." + n + ".name"); n++) {
            testCases.add(new WsdlTestCase(this, config, "case." + n + "."));
        }
    }

    Properties toProperties() {
        Properties config = new Properties();
        config.setProperty("name", name);
        TestModelItem.storeProperties(properties, config, "");
        for (int n = 1; n <= testCases.size(); n++) {
            testCases.get(n - 1).store(config, "case." + n + ".");
        }
        return config;
    }

    public File getFile() {
        return file;
    }

    public WsdlProject getProject() {
        return project;
    }

    public WsdlTestCase addTestCase(String name) {
        Properties config = new Properties();
        config.setProperty("name", name);
        WsdlTestCase testCase = new WsdlTestCase(this, config, "");
        testCases.add(testCase);
        // The new test case is written to disk at once through the project, whereas SoapUI leaves
        // that to a save of the project.
        project.saveAdded(testCase);
        return testCase;
    }

    @Override
    public Map<String, TestProperty> getProperties() {
        return properties;
    }

    public List<WsdlTestCase> getTestCaseList() {
        return testCases;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getId() {
        return project.getId() + "/" + name;
    }

    @Override
    public ModelItem getParent() {
        return project;
    }

    @Override
    public List<WsdlTestCase> getChildren() {
        return testCases;
    }
}
