// Stand-in for the version-control plug-in API: where the user names the repository that a project is shared into.
package com.eviware.soapui.plugins.vcs;

import java.awt.Component;

public interface RepositorySelectionGui {
    Component getComponent();

    String getRepositoryId();

    /**
     * The integration's own credentials for the repository, or null.
     */
    Object getCredentialsProvider();
}
