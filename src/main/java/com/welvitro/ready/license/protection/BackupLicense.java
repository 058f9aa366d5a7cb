package com.welvitro.ready.license.protection;

import com.welvitro.ready.license.LicenseManagerServiceImpl;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

/**
 * A copy of the licence files, taken before they change, so that they can be put back.
 */
public class BackupLicense {

    private static File getBackupFolder() {
        return new File(LicenseManagerServiceImpl.getLicenseFolder(), "backup");
    }

    public void backup() {
        clearBackUp();
        for (LicensedModule module : LicensedModule.values()) {
            copy(LicenseManagerServiceImpl.getLicenseFile(module), new File(getBackupFolder(), module.name() + ".key"));
        }
    }

    /**
     * Puts back the backed-up licence of each module but the given ones; a module without a
     * backup has no licence afterwards.
     */
    public void revertAllModulesExcept(List<LicensedModule> modules) {
        for (LicensedModule module : LicensedModule.values()) {
            if (!modules.contains(module)) {
                File licenseFile = LicenseManagerServiceImpl.getLicenseFile(module);
                licenseFile.delete();
                copy(new File(getBackupFolder(), module.name() + ".key"), licenseFile);
            }
        }
    }

    public void clearBackUp() {
        File[] files = getBackupFolder().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        getBackupFolder().delete();
    }

    private static void copy(File from, File to) {
        if (from.isFile()) {
            try {
                Files.createDirectories(to.toPath().getParent());
                Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
