// Stand-in for the version-control plug-in API: a version-control system that projects are kept in.
package com.eviware.soapui.plugins.vcs;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;

import java.util.Collection;
import java.util.List;

public interface VcsIntegration {
    VcsBranch getCurrentBranch(WsdlProjectPro project);

    List<VcsBranch> getBranchList(WsdlProjectPro project);

    /**
     * True when another branch was checked out.
     */
    boolean switchBranch(WsdlProjectPro project, VcsBranch branch);

    Collection<VcsUpdate> getLocalRepositoryUpdates(WsdlProjectPro project);

    CommitResult commit(Collection<VcsUpdate> updates, String message);

    void revert(Collection<VcsUpdate> updates);

    List<HistoryEntry> getProjectHistory(WsdlProjectPro project);

    RepositorySelectionGui buildRepositorySelectionGui(WsdlProjectPro project);

    void shareProject(WsdlProjectPro project, String repositoryId, Object credentialsProvider);
}
