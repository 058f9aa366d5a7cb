/*
 * Adds an assertion of the picked type to the assertable, through an anonymous facade that limits
 * every list to types the registry says can assert on it. On Add, the dialog is hidden and the
 * optional checker is asked. A free name is then found and recorded as recent, and the assertion
 * is configured and added. The dialog is released whatever the outcome.
 */
package com.eviware.soapui.impl.wsdl.panels.assertions;

import com.eviware.soapui.impl.wsdl.teststeps.WsdlMessageAssertion;
import com.eviware.soapui.impl.wsdl.teststeps.assertions.TestAssertionRegistry;
import com.eviware.soapui.model.testsuite.Assertable;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

/**
 * The add-assertion dialog of an assertions panel: it adds to the assertable only what its
 * checker allows, under a name that no assertion of the assertable has.
 */
public class AddAssertionDialog extends AbstractAddAssertionDialog {
    /**
     * May be null, in which case every pick is allowed.
     */
    private final AssertionChecker assertionChecker;

    public AddAssertionDialog(Assertable assertable, AssertionChecker assertionChecker) {
        super(assertable);
        this.assertionChecker = assertionChecker;
    }

    @Override
    protected Object buildFacade() {
        return new AbstractAssertionsFacade(getAssertable()) {
            @Override
            public void handleAddAssertion(Object callbackObject) {
                // Runs on the event thread after the current event. Hiding first ends the modal
                // wait, and the finally block releases the dialog even when the cast or the add
                // throws.
                SwingUtilities.invokeLater(() -> {
                    setVisible(false);
                    try {
                        AssertionItem item = (AssertionItem) getBrowserComponent().getJavaObjectFromBrowserCallback(callbackObject);
                        if (assertionChecker == null || assertionChecker.canAddAssertion(item)) {
                            String name = item.getName();
                            // Example: with "Contains" and "Contains 2" taken, the loop tries
                            // "Contains 2" and then settles on "Contains 3". Names are compared
                            // exactly, case included.
                            for (int n = 2; hasAssertion(name); n++) {
                                name = item.getName() + " " + n;
                            }
                            WsdlMessageAssertion assertion = new WsdlMessageAssertion(item.getTypeId(), name);
                            // Records the base name, without a suffix, and does so before
                            // configuration, so the name enters the recent list whether or not the
                            // assertion ends up added.
                            getRecentAssertionHandler().add(item.getName());
                            // A configurable assertion is added only when configure() returns
                            // true.
                            if (!assertion.isConfigurable() || assertion.configure()) {
                                getAssertable().addAssertion(assertion);
                            }
                        }
                    } finally {
                        release();
                    }
                });
            }

            private boolean hasAssertion(String name) {
                return getAssertable().getAssertionList().stream().anyMatch(assertion -> assertion.getName().equals(name));
            }

            @Override
            public void handleCancel() {
                // Releases the dialog on the event thread later, as the add path does.
                SwingUtilities.invokeLater(AddAssertionDialog.this::release);
            }

            @Override
            public RecentSectionItem getRecent() {
                Set<AssertionListEntry> recent = AssertionCategoryMapping.createRecentlyUsedSet(getAssertable(), getRecentAssertionHandler());
                // When no recorded name maps to a registered type, the example entries stand in
                // and are filtered the same way.
                boolean showingExamples = recent.isEmpty();
                Set<AssertionListEntry> applicable = (showingExamples ? examples : recent).stream()
                        .filter(entry -> isAssertionApplicable(entry.getTypeId())).collect(Collectors.toSet());
                // Returns null when nothing applies, which the view shows as an empty "Recently
                // used" list.
                return applicable.isEmpty() ? null : new RecentSectionItem(this, "Recently used", applicable, showingExamples);
            }

            @Override
            protected Map<String, SortedSet<AssertionListEntry>> getFilteredAssertionsMap() {
                Map<String, SortedSet<AssertionListEntry>> categories = new LinkedHashMap<>();
                // Keeps the registry's category order, sorts each category's entries by name, and
                // drops categories left empty.
                AssertionCategoryMapping.getCategoriesAssertionsMap(getAssertable()).forEach((category, entries) -> {
                    SortedSet<AssertionListEntry> applicable = entries.stream().filter(entry -> isAssertionApplicable(entry.getTypeId()))
                            .collect(Collectors.toCollection(TreeSet::new));
                    if (!applicable.isEmpty()) {
                        categories.put(category, applicable);
                    }
                });
                return categories;
            }

            @Override
            protected boolean isAssertionApplicable(String assertionTypeName) {
                return TestAssertionRegistry.getInstance().canAssert(assertionTypeName, getAssertable());
            }
        };
    }

    /**
     * Says whether the user may add an assertion.
     */
    public interface AssertionChecker {
        /**
         * Returning false closes the dialog without adding anything.
         */
        boolean canAddAssertion(AbstractAssertionsFacade.AssertionItem item);
    }
}
