package com.welvitro.ready.license.action;

import com.eviware.soapui.support.UISupport;
import com.google.inject.Inject;
import com.welvitro.ready.license.LicenseManagerServiceFactory;
import com.welvitro.ready.license.protection.LicensedModule;

import java.util.Collections;

/**
 * Asks for the licence of a module that a command needs.
 */
public class EnterMissingLicenseAction {
    /**
     * Keeps the first constructed instance, as the program creates it through the injector.
     */
    private static EnterMissingLicenseAction instance;

    @Inject
    private UpdateLicenseAction updateLicenseAction;

    public EnterMissingLicenseAction() {
        if (instance == null) {
            instance = this;
        }
    }

    /**
     * True when the module's licence is valid; else the user is told that the module needs a
     * licence and offered the Add/Update form for it, and the answer is whether a valid licence
     * is there afterwards.
     */
    public static boolean promptForLicenseIfNotPresent(LicensedModule module) {
        if (isValid(module)) {
            return true;
        }
        if (UISupport.confirm("This feature needs a valid " + module.getModernName() + " license. Add a license now?", "License Required")) {
            instance.updateLicenseAction.perform(null, Collections.singletonList(module));
        }
        return isValid(module);
    }

    private static boolean isValid(LicensedModule module) {
        return LicenseManagerServiceFactory.getInstance().getLicenseManagerServiceForModule(module).isLicenseValid();
    }
}
