// Stand-in for the version-control plug-in API: the registered integrations.
package com.eviware.soapui.plugins.vcs;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;

import java.util.Collection;

public interface VcsIntegrationRegistry {
    Collection<VcsIntegrationEntry> getAllVcsIntegrations();

    VcsIntegration getVcsIntegrationByProject(WsdlProjectPro project);
}
