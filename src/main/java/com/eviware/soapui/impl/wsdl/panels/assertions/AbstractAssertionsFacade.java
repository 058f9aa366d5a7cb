package com.eviware.soapui.impl.wsdl.panels.assertions;

import com.eviware.soapui.model.testsuite.Assertable;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

/**
 * What the add-assertion view asks and tells: the sources and properties to assert, the recent
 * section, the applicable assertions by category, and the user's add and cancel.
 */
public abstract class AbstractAssertionsFacade {
    /**
     * Shown in the recent section while nothing was added yet.
     */
    protected final Set<AssertionListEntry> examples = new LinkedHashSet<>(List.of(
            new AssertionListEntry("Simple Contains", "Contains"),
            new AssertionListEntry("Valid HTTP Status Codes", "Valid HTTP Status Codes")));

    private final Assertable assertable;

    protected AbstractAssertionsFacade(Assertable assertable) {
        this.assertable = assertable;
    }

    public Assertable getAssertable() {
        return assertable;
    }

    public abstract void handleAddAssertion(Object callbackObject);

    public abstract void handleCancel();

    /**
     * The sources the user picks from, or null when there is no choice of source.
     */
    public List<?> getSources() {
        return null;
    }

    /**
     * The chosen source's properties, or null when there are none to pick.
     */
    public List<?> getProperties() {
        return null;
    }

    public void selectSource(Object callbackObject) {
    }

    public void selectProperty(Object callbackObject) {
    }

    /**
     * The recent section, or null when none of its assertions applies.
     */
    public abstract RecentSectionItem getRecent();

    protected abstract Map<String, SortedSet<AssertionListEntry>> getFilteredAssertionsMap();

    protected abstract boolean isAssertionApplicable(String assertionTypeName);

    /**
     * The assertion that the user chose to add.
     */
    public static class AssertionItem {
        private final AssertionListEntry entry;

        public AssertionItem(AssertionListEntry entry) {
            this.entry = entry;
        }

        public String getName() {
            return entry.getName();
        }

        public String getTypeId() {
            return entry.getTypeId();
        }
    }

    public static class RecentSectionItem {
        private final String title;
        private final Set<AssertionListEntry> entries;
        private final boolean showingExamples;

        public RecentSectionItem(AbstractAssertionsFacade facade, String title, Set<AssertionListEntry> entries, boolean showingExamples) {
            this.title = title;
            this.entries = entries;
            this.showingExamples = showingExamples;
        }

        public String getTitle() {
            return title;
        }

        public Set<AssertionListEntry> getEntries() {
            return entries;
        }

        public boolean isShowingExamples() {
            return showingExamples;
        }
    }
}
