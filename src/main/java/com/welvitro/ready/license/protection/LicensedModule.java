package com.welvitro.ready.license.protection;

/**
 * The product modules that a licence can be for.
 */
public enum LicensedModule {
    SoapUIPro("API Functional Testing"),
    SoapUING("API Functional Testing"),
    loadUI("API Performance"),
    ServiceV("API Virtualization"),
    ReadyAPIBundle("API Bundle");

    // SoapUING is not listed: it is the wrapped service under its plain name, while the listed
    // modules get the "raw_" binding that the factory looks up.
    private static final LicensedModule[] READY_API_MODULES = {SoapUIPro, loadUI, ServiceV, ReadyAPIBundle};

    private final String modernName;

    LicensedModule(String modernName) {
        this.modernName = modernName;
    }

    public static LicensedModule[] getReadyApiLicensedModules() {
        return READY_API_MODULES.clone();
    }

    public String getModernName() {
        return modernName;
    }
}
