// Stand-in for the version-control plug-in API: the registry, with Git as the one integration.
package com.eviware.soapui.plugins.vcs;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.plugins.vcs.git.GitIntegration;

import java.util.Collection;
import java.util.List;

public class SimpleVcsIntegrationRegistry implements VcsIntegrationRegistry {
    private static final SimpleVcsIntegrationRegistry INSTANCE = new SimpleVcsIntegrationRegistry();
    private final List<VcsIntegrationEntry> entries = List.of(new VcsIntegrationEntry("Git", new GitIntegration()));

    public static SimpleVcsIntegrationRegistry instance() {
        return INSTANCE;
    }

    @Override
    public Collection<VcsIntegrationEntry> getAllVcsIntegrations() {
        return entries;
    }

    @Override
    public VcsIntegration getVcsIntegrationByProject(WsdlProjectPro project) {
        return entries.get(0).getIntegration();
    }
}
