/*
 * Holds a type id and a display name for one listed assertion type; entries sort by name but are
 * equal by type id.
 */
package com.eviware.soapui.impl.wsdl.panels.assertions;

import java.util.Objects;

/**
 * An assertion type as the add-assertion dialog lists it, ordered by name.
 */
public class AssertionListEntry implements Comparable<AssertionListEntry> {
    private final String typeId;
    private final String name;

    public AssertionListEntry(String typeId, String name) {
        this.typeId = typeId;
        this.name = name;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }

    @Override
    public int compareTo(AssertionListEntry other) {
        // Because ordering uses the name while equality uses typeId, TreeSets of entries, such as
        // the category map's, treat two entries with the same name as one. Hash sets go by typeId.
        return name.compareTo(other.name);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AssertionListEntry && typeId.equals(((AssertionListEntry) other).typeId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(typeId);
    }

    @Override
    public String toString() {
        return name;
    }
}
