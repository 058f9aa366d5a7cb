/*
 * Drives the browser-hosted add-assertion dialog for an assertion test step, with the facade
 * answering the page's callbacks. It lists candidate sources, then the chosen source's properties,
 * and keeps the selected model item, property name and resulting assertable as shared state. That
 * state decides which assertion types count as applicable in the recent section and the category
 * map. A source must be picked before a property, since picking a source clears the assertable and
 * picking a property rebuilds it. Adding runs later on the Swing event thread, asks for a unique
 * name, builds the entry and attaches it to the marker given to the dialog.
 */
package com.eviware.soapui.impl.wsdl.panels.assertions;

import com.eviware.soapui.SoapUIProCore;
import com.eviware.soapui.impl.wsdl.panels.assertions.support.AssertionEntrySupport;
import com.eviware.soapui.impl.wsdl.teststeps.AssertionTestStep;
import com.eviware.soapui.impl.wsdl.teststeps.WsdlMessageAssertion;
import com.eviware.soapui.impl.wsdl.teststeps.assertions.GroupAssertion;
import com.eviware.soapui.impl.wsdl.teststeps.assertions.TestAssertionRegistry;
import com.eviware.soapui.impl.wsdl.teststeps.assertions.support.AssertionEntry;
import com.eviware.soapui.impl.wsdl.teststeps.assertions.support.AssertionEntryMarker;
import com.eviware.soapui.impl.wsdl.teststeps.assertions.support.AssertionEntrySource;
import com.eviware.soapui.model.TestModelItem;
import com.eviware.soapui.model.testsuite.Assertable;
import com.eviware.soapui.model.testsuite.TestStep;
import com.eviware.soapui.support.UISupport;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

import org.apache.commons.collections.CollectionUtils;

public class AssertionTestStepAddDialog extends AbstractAddAssertionDialog {

    /**
     * Target for new entries: either the assertion test step itself or an entry whose assertion is
     * a GroupAssertion.
     */
    private final AssertionEntryMarker assertionEntryMarker;

    public AssertionTestStepAddDialog(Assertable assertable, AssertionEntryMarker assertionEntryMarker) {
        super(assertable);
        this.assertionEntryMarker = assertionEntryMarker;
    }

    @Override
    protected Object buildFacade() {
        return new AssertionTestStepFacade(getAssertable());
    }

    public class AssertionTestStepFacade extends AbstractAssertionsFacade {
        /**
         * Selection state filled by selectSource and selectProperty. The assertable stays null
         * until a property is chosen, and while it is null no assertion type is applicable.
         */
        private TestModelItem modelItem;
        private String propertyName;
        private Assertable assertable;

        AssertionTestStepFacade(Assertable assertable) {
            super(assertable);
        }

        @Override
        public void handleAddAssertion(Object callbackObject) {
            // Deferred to the Swing event thread. The dialog is hidden first and released in
            // finally, whether the add succeeds, fails or is abandoned.
            SwingUtilities.invokeLater(() -> {
                AssertionTestStepAddDialog.this.setVisible(false);

                try {
                    AssertionTestStep testStep = (AssertionTestStep) getAssertable();
                    AssertionItem assertionItem = (AssertionItem) AssertionTestStepAddDialog.this.getBrowserComponent()
                            .getJavaObjectFromBrowserCallback(callbackObject);
                    String name = assertionItem.getName();
                    String assertionName = name;
                    String assertionTypeName = TestAssertionRegistry
                            .getInstance().getAssertionTypeForName(name);

                    // Re-prompts until the step reports the name unused, offering the display name
                    // plus a number suggested by the step. Cancelling the prompt yields null,
                    // which throws and ends in the error message below.
                    while (!testStep.checkForUniqueName(assertionName)) {
                        assertionName = UISupport.prompt("Specify unique name of Assertion", "Create Assertion",
                                name + testStep.suggestNumberAfterName(assertionTypeName));

                        if (assertionName == null)
                            throw new Exception("It is required to specify Assertion's name");
                    }

                    AssertionEntry entry = AssertionEntry.buildAssertionEntry(assertionTypeName, assertionName, false,
                            testStep, modelItem, propertyName, assertionEntryMarker);
                    WsdlMessageAssertion assertion = entry.getAssertion();

                    // Records the display name chosen in the list, not the unique name entered
                    // above.
                    getRecentAssertionHandler().add(name);

                    // A configurable assertion is attached only if configure() returns true, and a
                    // false result drops the entry. The marker's type picks the target: the step
                    // itself, or the group assertion held by the marker entry.
                    if (!assertion.isConfigurable() || assertion.configure()) {
                        if (assertionEntryMarker instanceof AssertionTestStep) {
                            ((AssertionTestStep) assertionEntryMarker).addAssertionEntry(entry);
                        } else {
                            ((GroupAssertion) ((AssertionEntry) assertionEntryMarker).getAssertion())
                                    .addAssertionEntry(entry, assertionEntryMarker);
                        }
                    }
                } catch (Exception e) {
                    // Any failure, including a cancelled name prompt, is shown to the user rather
                    // than propagated.
                    UISupport.showErrorMessage("Cannot add assertion: " + e.getMessage());
                } finally {
                    AssertionTestStepAddDialog.this.release();
                }
            });
        }

        @Override
        public void handleCancel() {
            SwingUtilities.invokeLater(AssertionTestStepAddDialog.this::release);
        }

        @Override
        public List<SourceItem> getSources() {
            Assertable assertable = getAssertable();
            if (assertable instanceof AssertionTestStep) {

                // Wraps each candidate for the page. An assertable that is not an assertion test
                // step gets no source list.
                return getCandidateSources((AssertionTestStep) assertable)
                        .stream()
                        .map(candidate -> new SourceItem(candidate))
                        .collect(Collectors.toList());
            }
            return null;
        }

        @Override
        public List<PropertyItem> getProperties() {
            if (modelItem != null) {
                List<PropertyItem> properties = modelItem.getProperties().values().stream()
                        .map(property -> new PropertyItem(property.getName()))
                        .collect(Collectors.toList());
                // An empty property list is returned as null, the same as when no source is
                // selected.
                return properties.size() == 0 ? null : properties;
            } else {
                return null;
            }
        }

        @Override
        public void selectSource(Object callbackObject) {
            SourceItem item = (SourceItem) AssertionTestStepAddDialog.this.getBrowserComponent()
                    .getJavaObjectFromBrowserCallback(callbackObject);
            // Choosing a source discards the previous assertable, so applicability waits for a
            // property choice. Until then, propertyName keeps its old value.
            if (item != null) {
                modelItem = item.getModelItem();
                assertable = null;
            }
        }

        @Override
        public void selectProperty(Object callbackObject) {
            PropertyItem item = (PropertyItem) AssertionTestStepAddDialog.this.getBrowserComponent()
                    .getJavaObjectFromBrowserCallback(callbackObject);
            if (item != null) {
                propertyName = item.getName();
                // Resolves what to assert on from the chosen source, the property and this
                // dialog's step. selectSource must have run first, or modelItem is still null.
                assertable = AssertionEntrySupport.getAssertable(modelItem, propertyName, (AssertionTestStep) getAssertable());
            }
        }

        // Project, suite, test case and the enabled non-assertion steps before the given step
        private List<TestModelItem> getCandidateSources(AssertionTestStep step) {
            List<TestStep> testStepList = step.getTestCase().getTestStepList();
            List<TestModelItem> list = new ArrayList<>();
            list.add(step.getTestCase().getTestSuite().getProject());
            list.add(step.getTestCase().getTestSuite());
            list.add(step.getTestCase());

            // Only steps strictly before this one qualify, skipping assertion steps and disabled
            // ones. For example, for a step at index 3, steps 0 to 2 are checked.
            int indexOfTestStep = step.getTestCase().getIndexOfTestStep(step);
            for (int i = 0; i < indexOfTestStep; i++) {
                TestStep testStep = testStepList.get(i);
                if (!(testStep instanceof AssertionTestStep) && !testStep.isDisabled()) {
                    list.add(testStep);
                }
            }
            return list;
        }

        @Override
        public RecentSectionItem getRecent() {
            // Falls back to the example entries when nothing was used recently, and flags this so
            // the section is shown as examples.
            boolean showingExamples = false;
            Set<AssertionListEntry> recentSet = AssertionCategoryMapping.createRecentlyUsedSet(assertable,
                    getRecentAssertionHandler());
            if (recentSet.size() == 0) {
                showingExamples = true;
                recentSet = examples;
            }
            // Keeps only entries applicable to the current selection. If none remain, no recent
            // section is returned.
            return recentSet.stream().filter(entry -> isAssertionApplicable(entry.getTypeId())).collect(Collectors.toSet())
                    .size() == 0 ? null : new RecentSectionItem(this, "Recently used",
                    recentSet.stream().filter(entry -> isAssertionApplicable(entry.getTypeId())).collect(Collectors.toSet()),
                    showingExamples);
        }

        @Override
        protected Map<String, SortedSet<AssertionListEntry>> getFilteredAssertionsMap() {
            // Switches the current thread's context class loader before the category mapping is
            // read, and leaves it switched afterwards.
            Thread.currentThread().setContextClassLoader(SoapUIProCore.class.getClassLoader());

            // LinkedHashMap keeps the categories in the order the mapping yields them.
            Map<String, SortedSet<AssertionListEntry>> categories = new LinkedHashMap<>();
            Set<Map.Entry<String, SortedSet<AssertionListEntry>>> categoriesAssertionsMap = AssertionCategoryMapping
                    .getCategoriesAssertionsMap(assertable)
                    .entrySet();
            for (Map.Entry<String, SortedSet<AssertionListEntry>> category : categoriesAssertionsMap) {
                SortedSet<AssertionListEntry> assertions = category.getValue();
                if (CollectionUtils.isNotEmpty(assertions)) {
                    // Filtered entries go into a new TreeSet, so they are re-sorted by
                    // AssertionListEntry's natural ordering. Categories left with no applicable
                    // entries are omitted.
                    SortedSet<AssertionListEntry> set = assertions
                            .stream()
                            .filter(entry -> isAssertionApplicable(entry.getTypeId()))
                            .collect(Collectors.toCollection(TreeSet::new));

                    if (CollectionUtils.isNotEmpty(set)) {
                        categories.put(category.getKey(), set);
                    }
                }
            }
            return categories;
        }

        @Override
        protected boolean isAssertionApplicable(String assertionTypeName) {
            // With no assertable, nothing is applicable, for example after a source is picked but
            // before a property is.
            if (assertable == null) {
                return false;
            }
            // Entry-source assertables are checked against the selected model item and property
            // instead of the assertable itself.
            if (assertable instanceof AssertionEntrySource) {
                return TestAssertionRegistry.getInstance().canAssert(assertionTypeName, modelItem, propertyName);
            } else {
                return TestAssertionRegistry.getInstance().canAssert(assertionTypeName, assertable);
            }
        }

        /**
         * Wrapper handed to the page, exposing a source's display name and the model item that
         * selectSource reads back.
         */
        public class SourceItem {
            private final TestModelItem modelItem;

            SourceItem(TestModelItem modelItem) {
                this.modelItem = modelItem;
            }

            public String getName() {
                return modelItem.getName();
            }

            public TestModelItem getModelItem() {
                return modelItem;
            }
        }

        /**
         * Wrapper carrying a property name back to selectProperty.
         */
        public class PropertyItem {
            private final String name;

            PropertyItem(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }
        }
    }
}
