// Stand-in for the host program: a test step of a test case: its name and type.
package com.eviware.soapui.impl.wsdl.teststeps;

import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.testsuite.TestStep;

import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class WsdlTestStep implements TestStep {
    private final WsdlTestCase testCase;
    private final String name;
    private final String type;

    public WsdlTestStep(WsdlTestCase testCase, Properties config, String prefix) {
        this.testCase = testCase;
        this.name = config.getProperty(prefix + "name");
        this.type = config.getProperty(prefix + "type", "");
    }

    public void store(Properties config, String prefix) {
        config.setProperty(prefix + "name", name);
        config.setProperty(prefix + "type", type);
    }

    public WsdlTestCase getTestCase() {
        return testCase;
    }

    public String getType() {
        return type;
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
