/*
 * Reports whether a valid license is present, by asking the license service factory's static
 * check.
 */
package com.eviware.soapui.ready;

import com.welvitro.ready.license.LicenseManagerServiceFactory;

public final class LicenseCheckUtils {
    private LicenseCheckUtils() {
    }

    public static boolean userHasAccessToSoapUING() {
        return LicenseManagerServiceFactory.isValidSoapUIProLicensePresent();
    }
}
