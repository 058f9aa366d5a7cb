/*
 * Builds flyout buttons. One runs a given action to add a test suite; the others add a REST or
 * SOAP request step to the test case that the context item leads to. Each button is created, given
 * its action and then its text, and prepared as a flyout button last, so that its height is
 * measured with the text set.
 */
package com.welvitro.soapui.ui.components;

import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.WsdlTestSuite;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.impl.wsdl.teststeps.WsdlTestStep;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.support.ModelSupport;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * The buttons of the add flyout that add test suites and request steps.
 */
public final class TestStepButtonFactory {
    private TestStepButtonFactory() {
    }

    public static Button createAddTestSuiteButton(Action action) {
        // withText comes after withAction because setAction replaces the text with the action's
        // name.
        return ButtonFactory.preparePopupMenuButton(ButtonFactory.createPopupMenuButton().withAction(action).withText("Test Suite"));
    }

    public static Button createRestTestStepButton(ModelItem context) {
        return createAddStepButton(context, "REST Request", "restrequest");
    }

    public static Button createSoapTestStepButton(ModelItem context) {
        return createAddStepButton(context, "SOAP Request", "soaprequest");
    }

    private static Button createAddStepButton(ModelItem context, String name, String type) {
        // The AbstractAction has no name, so the button's text comes only from withText.
        return ButtonFactory.preparePopupMenuButton(ButtonFactory.createPopupMenuButton().withAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent event) {
                // Resolved at click time, so the button acts on the project as it is then and may
                // create a suite and a case at that point.
                WsdlTestCase testCase = getTestCase(context);
                String stepName = name;
                // Picks the first free name. If "REST Request" and "REST Request 2" are taken, the
                // step is named "REST Request 3"; the suffix starts at 2, so the unnumbered name
                // counts as the first.
                for (int n = 2; hasStep(testCase, stepName); n++) {
                    stepName = name + " " + n;
                }
                testCase.addTestStep(stepName, type);
            }
        }).withText(name));
    }

    private static boolean hasStep(WsdlTestCase testCase, String name) {
        // Names are compared exactly, so names that differ only in case or spacing count as
        // different.
        return testCase.getTestStepList().stream().anyMatch(step -> step.getName().equals(name));
    }

    /**
     * The test case of a step or a case; else the first case of the suite or of the project's
     * first suite, made when there is none.
     */
    private static WsdlTestCase getTestCase(ModelItem context) {
        // A step or a case gives its case directly; only a suite or another item can lead to a
        // suite or case being added.
        if (context instanceof WsdlTestStep) {
            return ((WsdlTestStep) context).getTestCase();
        }
        if (context instanceof WsdlTestCase) {
            return (WsdlTestCase) context;
        }
        WsdlTestSuite testSuite;
        if (context instanceof WsdlTestSuite) {
            testSuite = (WsdlTestSuite) context;
        } else {
            // For any other item, the project it belongs to is looked up and its first suite is
            // used, or "TestSuite 1" is added when the project has none.
            WsdlProject project = ModelSupport.getModelItemProject(context);
            testSuite = project.getTestSuiteList().isEmpty() ? project.addTestSuite("TestSuite 1") : project.getTestSuiteList().get(0);
        }
        // In the same way the suite's first case is used, or "TestCase 1" is added when it has
        // none; a suite with several cases always yields its first.
        return testSuite.getTestCaseList().isEmpty() ? testSuite.addTestCase("TestCase 1") : testSuite.getTestCaseList().get(0);
    }
}
