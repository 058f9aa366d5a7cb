package com.welvitro.ready.license.util;

import com.welvitro.ready.license.api.LicenseManagerService;
import com.welvitro.ready.license.module.ModuleLicenseType;

public final class LicenseUtil {
    private LicenseUtil() {
    }

    /**
     * BASE without a valid licence, TRIAL for a valid trial licence, else PRO.
     */
    public static ModuleLicenseType getModuleLicenseType(LicenseManagerService licenseManagerService) {
        if (!licenseManagerService.isLicenseValid()) {
            return ModuleLicenseType.BASE;
        }
        return licenseManagerService.getLicenseInfo().isTrial() ? ModuleLicenseType.TRIAL : ModuleLicenseType.PRO;
    }
}
