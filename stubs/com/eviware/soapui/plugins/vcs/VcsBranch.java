// Stand-in for the version-control plug-in API: a branch, and whether it is the current one.
package com.eviware.soapui.plugins.vcs;

public class VcsBranch {
    private final String name;
    private final boolean current;

    public VcsBranch(String name, boolean current) {
        this.name = name;
        this.current = current;
    }

    public String getName() {
        return name;
    }

    public boolean isCurrent() {
        return current;
    }

    @Override
    public String toString() {
        return name;
    }
}
