package com.welvitro.ready.license.action;

import com.welvitro.ready.license.api.LicenseManagerService;

/**
 * Says whether a licence's deactivation may go ahead.
 */
public interface DeactivationStatusChecker {
    boolean deactivationAccepted(LicenseManagerService licenseManagerService);
}
