/*
 * Per-module licence service: presence is a file check, and validity reads the key file and runs
 * it through LicenseVerifier. The verified terms are kept in the LicenseState shared with the
 * module's other users. Deleting removes the file, clears that state and then announces the loss
 * on the event bus.
 */
package com.welvitro.ready.license;

import com.welvitro.ready.core.EventBus;
import com.welvitro.ready.license.api.LicenseManagerService;
import com.welvitro.ready.license.events.LicenseLostMessage;
import com.welvitro.ready.license.protection.LicensedModule;
import licenseverification.LicenseVerifier;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.GeneralSecurityException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A module's licence is present when its licence file is in the licence folder, and valid only
 * when the licence verification accepts that file.
 */
public class LicenseManagerServiceImpl implements LicenseManagerService {
    /**
     * Points the licence folder elsewhere than under the user's home.
     */
    public static final String LICENSE_DIR_PROPERTY = "welvitro.license.dir";
    private static final Logger LOG = LoggerFactory.getLogger(LicenseManagerServiceImpl.class);

    private final LicenseState licenseState;
    private final LicensedModule licensedModule;

    public LicenseManagerServiceImpl(LicenseState licenseState, LicensedModule licensedModule) {
        this.licenseState = licenseState;
        this.licensedModule = licensedModule;
    }

    public static File getLicenseFolder() {
        // The property is read on every call, so setting it redirects every later path; the
        // default is user.home/.welvitro/licenses.
        return new File(System.getProperty(LICENSE_DIR_PROPERTY,
                System.getProperty("user.home") + File.separator + ".welvitro" + File.separator + "licenses"));
    }

    /**
     * Both SoapUI modules share the SoapUIPro licence, as they share one manager in the factory.
     */
    public static File getLicenseFile(LicensedModule module) {
        // For example, SoapUING maps to <folder>/SoapUIPro.key, while any other module keeps its
        // own name plus .key.
        LicensedModule owner = module == LicensedModule.SoapUING ? LicensedModule.SoapUIPro : module;
        return new File(getLicenseFolder(), owner.name() + ".key");
    }

    @Override
    public LicensedModule getOriginLicensedModule() {
        return licensedModule;
    }

    @Override
    public boolean isLicensePresent() {
        return getLicenseFile(licensedModule).isFile();
    }

    @Override
    public boolean isLicenseValid() {
        // The state is cleared first so that a missing file, an unreadable file or a rejected key
        // leaves null and returns false, instead of keeping the terms of an earlier check.
        licenseState.setLicenseInfo(null);
        if (isLicensePresent()) {
            try {
                byte[] key = Files.readAllBytes(getLicenseFile(licensedModule).toPath());
                licenseState.setLicenseInfo(new LicenseInfo(LicenseVerifier.verify(key)));
            } catch (IOException | GeneralSecurityException e) {
                // The failure is logged at info and swallowed; the caller only sees false.
                LOG.info("{} license is not valid: {}", licensedModule.name(), e.getMessage());
            }
        }
        return licenseState.getLicenseInfo() != null;
    }

    @Override
    public boolean isFloatingLicense() {
        // Depends on the terms left by the last isLicenseValid call, so this is false before any
        // check has succeeded.
        return getLicenseInfo() != null && getLicenseInfo().isFloating();
    }

    @Override
    public LicenseInfo getLicenseInfo() {
        return licenseState.getLicenseInfo();
    }

    /**
     * 0 when the licence cannot be read, 1 when the activation service refuses, 2 when it
     * released the activation.
     */
    @Override
    public int deactivateLicense(boolean silent) {
        try {
            return LicenseVerifier.deactivate(Files.readAllBytes(getLicenseFile(licensedModule).toPath())) ? 2 : 1;
        } catch (IOException e) {
            LOG.info("{} license cannot be deactivated: {}", licensedModule.name(), e.getMessage());
            return 0;
        }
    }

    @Override
    public void deleteExistingLicense() {
        getLicenseFile(licensedModule).delete();
        licenseState.setLicenseInfo(null);
        // Posted after the state is cleared, and post delivers before it returns, so handlers
        // already see no licence for this module.
        EventBus.getEventBus().post(new LicenseLostMessage());
    }
}
