// Stand-in for the version-control plug-in API: the outcome of a commit.
package com.eviware.soapui.plugins.vcs;

public class CommitResult {
    private final CommitStatus commitStatus;
    private final String resultMessage;

    public CommitResult(CommitStatus commitStatus, String resultMessage) {
        this.commitStatus = commitStatus;
        this.resultMessage = resultMessage;
    }

    public CommitStatus getCommitStatus() {
        return commitStatus;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public enum CommitStatus {
        SUCCESSFUL, FAILED
    }
}
