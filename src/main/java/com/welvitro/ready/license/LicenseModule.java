/*
 * Builds a private Guice module for one licensed module. It creates a single LicenseState and
 * hands it to a protection-support object and to a license manager service, and it keeps every
 * binding private except the service keys it exposes. Modules found in the licensed-module array
 * get a service bound under a "raw_"-prefixed name. For two specific names only, they also get a
 * wrapped service under the plain name. Any other module gets the unwrapped service under its
 * plain name.
 */
package com.welvitro.ready.license;

import com.google.inject.Key;
import com.google.inject.PrivateModule;
import com.google.inject.name.Names;
import com.welvitro.ready.license.api.LicenseManagerService;
import com.welvitro.ready.license.protection.LicensedModule;
import com.welvitro.ready.license.protection.SoapuiProtectionSupport;
import com.welvitro.ready.license.support.LicenseManagerServiceWrapper;

import java.util.Arrays;

public class LicenseModule extends PrivateModule {
    private final boolean initializeInHeadlessMode;
    private final LicensedModule licensedModule;

    public LicenseModule(boolean initializeInHeadlessMode, LicensedModule licensedModule) {

        this.initializeInHeadlessMode = initializeInHeadlessMode;
        this.licensedModule = licensedModule;
    }

    @Override
    protected void configure() {
        // One LicenseState instance is shared by the bound state, the protection support and the
        // service, so all three read and change the same license data.
        LicenseState licenseState = new LicenseState();
        bind(LicenseState.class).toInstance(licenseState);
        bind(LicensedModule.class).toInstance(licensedModule);
        SoapuiProtectionSupport soapuiProtectionSupport = new SoapuiProtectionSupport(licenseState, licensedModule, initializeInHeadlessMode);
        bind(SoapuiProtectionSupport.class).toInstance(soapuiProtectionSupport);
        LicenseManagerServiceImpl licenseManagerService = new LicenseManagerServiceImpl(licenseState, licensedModule);
        // Membership is tested with equals against each array entry. A match takes the raw and
        // wrapped path instead of the plain binding in the else branch.
        if (Arrays.stream(LicensedModule.getReadyApiLicensedModules()).anyMatch(module -> licensedModule.equals(module))) {
            bindReadyAPIModules(licenseManagerService);
        } else {
            bind(LicenseManagerService.class).annotatedWith(Names.named(licensedModule.name())).toInstance(licenseManagerService);
            // Exposing is needed because a PrivateModule's bindings are otherwise invisible to the
            // parent injector. Keying by module name lets several LicenseModule instances coexist
            // without duplicate-binding errors.
            expose(Key.get(LicenseManagerService.class, Names.named(licensedModule.name())));
        }
    }

    private void bindReadyAPIModules(LicenseManagerService licenseManagerService) {
        exposeSimpleWrappedLicense(licenseManagerService);
        bind(LicenseManagerService.class).annotatedWith(Names.named("raw_" + licensedModule.name())).toInstance(licenseManagerService);
        expose(Key.get(LicenseManagerService.class, Names.named("raw_" + licensedModule.name())));
    }

    private void exposeSimpleWrappedLicense(LicenseManagerService licenseManagerService) {
        // For array members with any other name no plain-name key is bound, so only the "raw_" key
        // is available for them.
        if (licensedModule.name().equals("loadUI") || licensedModule.name().equals("ServiceV")) {
            LicenseManagerServiceWrapper licenseManagerServiceWrapper = new LicenseManagerServiceWrapper(licenseManagerService, licensedModule);
            bind(LicenseManagerService.class).annotatedWith(Names.named(licensedModule.name())).toInstance(licenseManagerServiceWrapper);
            expose(Key.get(LicenseManagerService.class, Names.named(licensedModule.name())));
        }
    }
}
