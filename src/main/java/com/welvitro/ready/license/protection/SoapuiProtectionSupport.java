package com.welvitro.ready.license.protection;

import com.welvitro.ready.license.LicenseState;

/**
 * The protection of one licensed module, on the licence state that its manager service shares.
 */
public class SoapuiProtectionSupport {
    private final LicenseState licenseState;
    private final LicensedModule licensedModule;
    private final boolean headless;

    public SoapuiProtectionSupport(LicenseState licenseState, LicensedModule licensedModule, boolean headless) {
        this.licenseState = licenseState;
        this.licensedModule = licensedModule;
        this.headless = headless;
    }
}
