/*
 * Deactivates one module's license. It backs up the licenses first, restores them if deactivation
 * fails, and clears the backup on every exit. perform returns true when the license was
 * deactivated and deleted, or when no license is present. It returns false when deactivation
 * fails, when the checker declines, or when a present license does not need deactivation.
 */
package com.welvitro.ready.license.action;

import com.eviware.soapui.analytics.Analytics;
import com.eviware.soapui.analytics.ReadyApiActions;
import com.eviware.soapui.support.UISupport;
import com.google.inject.Inject;
import com.welvitro.ready.license.api.LicenseManagerService;
import com.welvitro.ready.license.protection.BackupLicense;
import com.welvitro.ready.license.protection.LicensedModule;

import java.util.ArrayList;
import java.util.List;

public class DeactivateLicenseAction {

    final static String DEACTIVATION_SKIPPED_SUFFIX = ": Deactivation is not required for floating/inactive/expired/Trial licenses!. It will be skipped.";
    private BackupLicense backupLicense;

    /**
     * Package-visible and non-final, so another checker can be assigned before perform runs. Its
     * answer decides whether deactivation is attempted at all.
     */
    DeactivationStatusChecker deactivationStatusChecker = new DefaultDeactivationStatusChecker();

    @Inject
    public void setBackupLicense(BackupLicense backupLicense) {
        this.backupLicense = backupLicense;
    }

    public boolean perform(LicenseManagerService licenseManagerService) {
        LicensedModule originLicensedModule = licenseManagerService.getOriginLicensedModule();
        try {
            // The backup is taken before any decision so the failure path has something to revert.
            // The finally block clears it on every path, including the early returns.
            backupLicense.backup();
            Analytics.trackAction(ReadyApiActions.DEACTIVATE_LICENSE);
            List<LicensedModule> successfullyDeactivatedModules = new ArrayList<>();
            if (isDeactivationRequired(licenseManagerService)) {
                if (deactivationStatusChecker.deactivationAccepted(licenseManagerService)) {
                    int ret = licenseManagerService.deactivateLicense(false);
                    // result codes 0 and 1 mean the deactivation failed
                    if (ret != 0 && ret != 1) {
                        // Any result code other than 0 or 1 counts as success, after which the
                        // stored license is deleted.
                        successfullyDeactivatedModules.add(originLicensedModule);
                        licenseManagerService.deleteExistingLicense();
                        return true;
                    } else {
                        // The list is always empty at this point, so no module is excluded from
                        // the revert.
                        backupLicense.revertAllModulesExcept(successfullyDeactivatedModules);
                        UISupport.showErrorMessage("Failed to deactivate " + originLicensedModule.name() + " license. License is still active!");
                    }
                }
            } else if (licenseManagerService.isLicensePresent()) {
                // A license that is present but needs no deactivation only produces an info
                // message, and perform returns false.
                UISupport.showInfoMessage(originLicensedModule.name() + DEACTIVATION_SKIPPED_SUFFIX);
            } else {
                return true;
            }
        } finally {
            backupLicense.clearBackUp();
        }
        return false;
    }

    private boolean isDeactivationRequired(LicenseManagerService licenseManagerService) {
        // Deactivation is needed only for a license that is valid, not a trial and not floating.
        return licenseManagerService.isLicenseValid() && !licenseManagerService.getLicenseInfo().isTrial() && !licenseManagerService.isFloatingLicense();
    }
}
