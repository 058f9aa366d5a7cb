// Stand-in for the version-control plug-in API: whether a project is being shared or updated from its repository.
package com.eviware.soapui.plugins.vcs;

public class VcsLoadSaveSupport {
    private static boolean shareProjectInProgress;
    private static boolean updateProjectInProgress;

    public static boolean isShareProjectInProgress() {
        return shareProjectInProgress;
    }

    public static void setShareProjectInProgress(boolean inProgress) {
        shareProjectInProgress = inProgress;
    }

    public static void startUpdateProject() {
        updateProjectInProgress = true;
    }

    public static void stopUpdateProject() {
        updateProjectInProgress = false;
    }
}
