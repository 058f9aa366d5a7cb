/*
 * Tests the license manager service factory that the program's injector builds, with the license
 * directory property pointed at a temporary folder. setUp saves the old property value before
 * redirecting it and tearDown puts it back, so every test starts with an empty license folder. The
 * tests check how presence and validity differ once a key file is placed, and which modules each
 * lookup accepts or refuses with an IllegalArgumentException.
 */
package com.welvitro.ready.license;

import com.welvitro.ready.Main;
import com.welvitro.ready.license.protection.LicensedModule;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class LicenseManagerServiceFactoryTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private LicenseManagerServiceFactory factory;
    private String licenseDir;

    @After
    public void tearDown() {
        // Puts back the value saved in setUp, so later tests see the original license directory.
        System.setProperty(LicenseManagerServiceImpl.LICENSE_DIR_PROPERTY, licenseDir);
    }

    @Before
    public void setUp() {
        licenseDir = System.getProperty(LicenseManagerServiceImpl.LICENSE_DIR_PROPERTY);
        // Set before the factory is created, so the lookups in the tests resolve license files
        // inside the temporary folder.
        System.setProperty(LicenseManagerServiceImpl.LICENSE_DIR_PROPERTY, folder.getRoot().getPath());
        factory = Main.createInjector().getInstance(LicenseManagerServiceFactory.class);
    }

    @Test
    public void noLicenseIsValidAndAPlacedOneIsPresentButNotValid() throws Exception {
        assertFalse(LicenseManagerServiceFactory.isValidSoapUIProLicensePresent());
        assertFalse(LicenseManagerServiceFactory.isValidLoadUIProLicensePresent());
        assertFalse(LicenseManagerServiceFactory.isValidLicensePresentForAtLeastOneReadyApiModule());
        // The factory holds three managers even when no key file exists.
        assertEquals(3, factory.getReadyApiLicenseManagers().size());
        assertFalse(factory.getLicenseManagerServiceForModule(LicensedModule.loadUI).isLicensePresent());

        // A plain properties file written as the loadUI key counts as present for both the checked
        // and the raw lookup, but not as valid, and it leaves the ServiceV module without a
        // license.
        File key = LicenseManagerServiceImpl.getLicenseFile(LicensedModule.loadUI);
        Files.write(key.toPath(), "product=loadUI\nprofessional=true\n".getBytes());

        assertTrue(factory.getLicenseManagerServiceForModule(LicensedModule.loadUI).isLicensePresent());
        assertTrue(factory.getRawLicenseManagerServiceForModule(LicensedModule.loadUI).isLicensePresent());
        assertFalse(factory.getLicenseManagerServiceForModule(LicensedModule.loadUI).isLicenseValid());
        assertFalse(LicenseManagerServiceFactory.isValidLoadUIProLicensePresent());
        assertFalse(factory.getLicenseManagerServiceForModule(LicensedModule.ServiceV).isLicensePresent());
        // With only an invalid key placed, initLicenses leaves neither a floating nor a file
        // license in use.
        factory.initLicenses();
        assertFalse(factory.isAtLeastOneFloatingLicenseInUse());
        assertFalse(factory.isAtLeastOneFileLicenseInUse());
    }

    @Test
    public void unboundLookupsEndInIllegalArgument() {
        try {
            factory.getRawLicenseManagerServiceForModule(LicensedModule.SoapUING);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("API Functional Testing license is not supported.", e.getMessage());
        }
        try {
            factory.getLicenseManagerServiceForModule(LicensedModule.ReadyAPIBundle);
            factory.getRawLicenseManagerServiceForModule(LicensedModule.ReadyAPIBundle);
            factory.getRawLicenseManagerServiceForModule(LicensedModule.ServiceV);
            factory.getLicenseManagerServiceForModule(LicensedModule.SoapUIPro);
        } catch (IllegalArgumentException e) {
            fail(e.getMessage());
        }
    }
}
