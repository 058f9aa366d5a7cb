package com.welvitro.ready.license;

/**
 * The licence state of one module, shared by its protection support and its manager service.
 */
public class LicenseState {
    private LicenseInfo licenseInfo;

    public LicenseInfo getLicenseInfo() {
        return licenseInfo;
    }

    public void setLicenseInfo(LicenseInfo licenseInfo) {
        this.licenseInfo = licenseInfo;
    }
}
