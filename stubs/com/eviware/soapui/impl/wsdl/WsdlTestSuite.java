// Stand-in for the host program: a test suite and its test cases, kept in one file of the project folder.
package com.eviware.soapui.impl.wsdl;

import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.testsuite.TestSuite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class WsdlTestSuite implements TestSuite {
    private final WsdlProject project;
    private final String name;
    private final List<WsdlTestCase> testCases = new ArrayList<>();

    /**
     * Reads "name" and the numbered "case.N." entries.
     */
    WsdlTestSuite(WsdlProject project, Properties config) {
        this.project = project;
        this.name = config.getProperty("name");
        for (int n = 1; config.containsKey("case." + n + ".name"); n++) {
            testCases.add(new WsdlTestCase(this, config, "case." + n + "."));
        }
    }

    Properties toProperties() {
        Properties config = new Properties();
        config.setProperty("name", name);
        for (int n = 1; n <= testCases.size(); n++) {
            testCases.get(n - 1).store(config, "case." + n + ".");
        }
        return config;
    }

    public WsdlProject getProject() {
        return project;
    }

    public WsdlTestCase addTestCase(String name) {
        Properties config = new Properties();
        config.setProperty("name", name);
        WsdlTestCase testCase = new WsdlTestCase(this, config, "");
        testCases.add(testCase);
        project.saveAdded(testCase);
        return testCase;
    }

    @Override
    public Map<String, TestProperty> getProperties() {
        return Collections.emptyMap();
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
