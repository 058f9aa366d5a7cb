package com.welvitro.ready.license.api;

import com.welvitro.ready.license.LicenseInfo;
import com.welvitro.ready.license.protection.LicensedModule;

/**
 * The licence of one module: whether its licence file is there and whether it is valid.
 */
public interface LicenseManagerService {

    LicensedModule getOriginLicensedModule();

    boolean isLicensePresent();

    boolean isLicenseValid();

    boolean isFloatingLicense();

    /**
     * The terms of the verified licence, or null while no valid licence is there.
     */
    LicenseInfo getLicenseInfo();

    /**
     * Returns 0 or 1 when the deactivation failed.
     */
    int deactivateLicense(boolean silent);

    void deleteExistingLicense();
}
