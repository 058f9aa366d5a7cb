/*
 * Serves one module's licence through another module's service. Every licence query and command is
 * passed to the wrapped service, and its result comes back unchanged. The one exception is
 * getOriginLicensedModule, which reports the module given at construction. The License Manager
 * view compares that module to pick the row it highlights.
 */
package com.welvitro.ready.license.support;

import com.welvitro.ready.license.LicenseInfo;
import com.welvitro.ready.license.api.LicenseManagerService;
import com.welvitro.ready.license.protection.LicensedModule;

/**
 * The service of a module under its plain name: it hands every call on to the module's raw
 * service.
 */
public class LicenseManagerServiceWrapper implements LicenseManagerService {
    private final LicenseManagerService licenseManagerService;
    private final LicensedModule licensedModule;

    public LicenseManagerServiceWrapper(LicenseManagerService licenseManagerService, LicensedModule licensedModule) {
        this.licenseManagerService = licenseManagerService;
        this.licensedModule = licensedModule;
    }

    @Override
    public LicensedModule getOriginLicensedModule() {
        return licensedModule;
    }

    @Override
    public boolean isLicensePresent() {
        return licenseManagerService.isLicensePresent();
    }

    @Override
    public boolean isLicenseValid() {
        return licenseManagerService.isLicenseValid();
    }

    @Override
    public boolean isFloatingLicense() {
        return licenseManagerService.isFloatingLicense();
    }

    @Override
    public LicenseInfo getLicenseInfo() {
        return licenseManagerService.getLicenseInfo();
    }

    @Override
    public int deactivateLicense(boolean silent) {
        // The int result is the wrapped service's own and is not interpreted here.
        return licenseManagerService.deactivateLicense(silent);
    }

    @Override
    public void deleteExistingLicense() {
        licenseManagerService.deleteExistingLicense();
    }
}
