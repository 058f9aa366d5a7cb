/*
 * Reads three yes/no terms from the verified licence properties.
 */
package com.welvitro.ready.license;

import java.util.Properties;

/**
 * The terms of a licence that the verification accepted.
 */
public class LicenseInfo {
    private final Properties terms;

    public LicenseInfo(Properties terms) {
        this.terms = terms;
    }

    public boolean isProfessionalLicense() {
        // Boolean.parseBoolean gives true only for "true" in any letter case; a missing or other
        // value gives false, here and in the two flags below.
        return Boolean.parseBoolean(terms.getProperty("professional"));
    }

    public boolean isTrial() {
        return Boolean.parseBoolean(terms.getProperty("trial"));
    }

    public boolean isFloating() {
        return Boolean.parseBoolean(terms.getProperty("floating"));
    }
}
