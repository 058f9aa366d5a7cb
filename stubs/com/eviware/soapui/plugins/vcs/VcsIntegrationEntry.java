// Stand-in for the version-control plug-in API: a registered integration and its name.
package com.eviware.soapui.plugins.vcs;

public class VcsIntegrationEntry {
    private final String name;
    private final VcsIntegration integration;

    public VcsIntegrationEntry(String name, VcsIntegration integration) {
        this.name = name;
        this.integration = integration;
    }

    public String getName() {
        return name;
    }

    public VcsIntegration getIntegration() {
        return integration;
    }
}
