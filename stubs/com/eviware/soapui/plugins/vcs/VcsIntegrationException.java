// Stand-in for the version-control plug-in API: a failure of a version-control operation.
package com.eviware.soapui.plugins.vcs;

public class VcsIntegrationException extends RuntimeException {
    public VcsIntegrationException(String message, Throwable cause) {
        super(message, cause);
    }
}
