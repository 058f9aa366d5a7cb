// Stand-in for the version-control plug-in API: the repository chosen for sharing a project.
package com.eviware.soapui.plugins.vcs;

public class VcsRepositoryInfo {
    private final VcsIntegration vcsIntegration;
    private final String repositoryId;
    private final Object credentialsProvider;

    public VcsRepositoryInfo(VcsIntegration vcsIntegration, String repositoryId, Object credentialsProvider) {
        this.vcsIntegration = vcsIntegration;
        this.repositoryId = repositoryId;
        this.credentialsProvider = credentialsProvider;
    }

    public VcsIntegration getVcsIntegration() {
        return vcsIntegration;
    }

    public String getRepositoryId() {
        return repositoryId;
    }

    public Object getCredentialsProvider() {
        return credentialsProvider;
    }
}
