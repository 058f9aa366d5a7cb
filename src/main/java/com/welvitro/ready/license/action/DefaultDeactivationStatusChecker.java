/*
 * Accepts a deactivation only when the user answers yes to a dialog naming the service's licensed
 * module, such as "Deactivate the SoapUIPro license on this computer?"
 */
package com.welvitro.ready.license.action;

import com.eviware.soapui.support.UISupport;
import com.welvitro.ready.license.api.LicenseManagerService;

/**
 * Asks the user to confirm the deactivation.
 */
public class DefaultDeactivationStatusChecker implements DeactivationStatusChecker {
    @Override
    public boolean deactivationAccepted(LicenseManagerService licenseManagerService) {
        return UISupport.confirm("Deactivate the " + licenseManagerService.getOriginLicensedModule().name()
                + " license on this computer?", "Deactivate License");
    }
}
