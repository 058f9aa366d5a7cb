package com.welvitro.ready.license;

import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.swing.SwingUtils;
import com.google.inject.Inject;
import com.welvitro.ready.license.action.UpdateLicenseAction;
import com.welvitro.ready.license.exception.InvalidLicenseException;
import com.welvitro.ready.license.protection.LicensedModule;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

/**
 * Makes sure that the program runs with a valid licence for at least one module.
 */
public class LicenseBootstrap {
    @Inject
    private UpdateLicenseAction updateLicenseAction;

    public boolean isValidLicenseAvailableForAtLeastOneModule() {
        return LicenseManagerServiceFactory.isValidLicensePresentForAtLeastOneReadyApiModule();
    }

    /**
     * Asks for a licence file and installs it for every module; the program ends when none is
     * chosen or no module has a valid licence afterwards.
     */
    public void promptForLicenseAndExitIfNoLicenseProvided(String message) throws IOException, InvalidLicenseException {
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle(message + "No valid license found: select a license file");
        if (chooser.showOpenDialog(UISupport.getMainFrame()) == JFileChooser.APPROVE_OPTION) {
            File file = chooser.getSelectedFile();
            updateLicenseAction.installLicensesFromFile(file, LicensedModule.getReadyApiLicensedModules());
        }
        if (!isValidLicenseAvailableForAtLeastOneModule()) {
            SwingUtils.exit(0);
        }
    }
}
