package com.eviware.soapui.impl.wsdl.panels.assertions;

import com.eviware.soapui.impl.wsdl.teststeps.assertions.TestAssertionRegistry;
import com.eviware.soapui.impl.wsdl.teststeps.assertions.TestAssertionRegistry.AssertionType;
import com.eviware.soapui.model.testsuite.Assertable;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * The assertion types by category, and the recently used ones.
 */
public final class AssertionCategoryMapping {
    private AssertionCategoryMapping() {
    }

    /**
     * Every registered type in its category, categories in the registry's order; the facades
     * keep those that apply to the assertable.
     */
    public static Map<String, SortedSet<AssertionListEntry>> getCategoriesAssertionsMap(Assertable assertable) {
        Map<String, SortedSet<AssertionListEntry>> categories = new LinkedHashMap<>();
        for (AssertionType type : TestAssertionRegistry.getInstance().getAssertionTypes()) {
            categories.computeIfAbsent(type.getCategory(), category -> new TreeSet<>())
                    .add(new AssertionListEntry(type.getTypeId(), type.getName()));
        }
        return categories;
    }

    /**
     * The registered types of the recently added names, most recent first.
     */
    public static Set<AssertionListEntry> createRecentlyUsedSet(Assertable assertable,
            AbstractAddAssertionDialog.RecentAssertionHandler recentAssertionHandler) {
        Set<AssertionListEntry> recent = new LinkedHashSet<>();
        for (String name : recentAssertionHandler.get()) {
            String typeId = TestAssertionRegistry.getInstance().getAssertionTypeForName(name);
            if (typeId != null) {
                recent.add(new AssertionListEntry(typeId, name));
            }
        }
        return recent;
    }
}
