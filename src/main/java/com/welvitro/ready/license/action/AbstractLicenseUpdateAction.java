/*
 * Base for licence actions. installLicensesFromFile collects one key per requested module from a
 * zip or from a single key file, and rejects the set when nothing or an empty key was found. It
 * then writes each key into the licence folder and posts a LicenseUpdatedMessage.
 * getLicenseServerUrl reads the server from the settings, with a default.
 */
package com.welvitro.ready.license.action;

import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;
import com.google.inject.Inject;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.core.EventBus;
import com.welvitro.ready.license.LicenseManagerServiceFactory;
import com.welvitro.ready.license.LicenseManagerServiceImpl;
import com.welvitro.ready.license.events.LicenseUpdatedMessage;
import com.welvitro.ready.license.exception.InvalidLicenseException;
import com.welvitro.ready.license.protection.LicensedModule;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * An action that installs licence key files into the licence folder.
 */
public abstract class AbstractLicenseUpdateAction extends AbstractSoapUIAction<Workspace> {
    /**
     * The setting that points the licence requests at a licence server.
     */
    public static final String LICENSE_SERVER_URL_SETTING = "LicenseServerUrl";
    private static final String DEFAULT_LICENSE_SERVER_URL = "https://licensing.vendor.example/";

    @Inject
    protected LicenseManagerServiceFactory licenseManagerServiceFactory;

    protected AbstractLicenseUpdateAction(String name, String description) {
        super(name, description);
    }

    protected String getLicenseServerUrl() {
        return ApplicationEnvironment.getSettings().getString(LICENSE_SERVER_URL_SETTING, DEFAULT_LICENSE_SERVER_URL);
    }

    /**
     * A key file is installed for each of the modules; a licenses.zip gives each module the key
     * named after it (for example "loadUI.key"), and the licence update is posted. Returns the
     * modules installed.
     */
    public Collection<LicensedModule> installLicensesFromFile(File file, LicensedModule... modules) throws IOException, InvalidLicenseException {
        // LinkedHashMap keeps the order in which the modules were passed, which is also the order
        // of the returned list; a module given twice keeps one entry.
        Map<LicensedModule, byte[]> keys = new LinkedHashMap<>();
        // The extension check ignores case, so "licenses.ZIP" is also read as a zip.
        if (file.getName().toLowerCase().endsWith(".zip")) {
            try (ZipFile zip = new ZipFile(file)) {
                for (LicensedModule module : modules) {
                    ZipEntry entry = zip.getEntry(module.name() + ".key");
                    // A module without its entry is skipped rather than treated as an error, so
                    // the result can hold fewer modules than were asked for.
                    if (entry != null) {
                        try (InputStream in = zip.getInputStream(entry)) {
                            keys.put(module, in.readAllBytes());
                        }
                    }
                }
            }
        } else {
            byte[] key = Files.readAllBytes(file.toPath());
            for (LicensedModule module : modules) {
                keys.put(module, key);
            }
        }
        // Checked before anything is written: a zip holding none of the requested keys, or a call
        // with no modules at all, leaves the map empty and throws.
        if (keys.isEmpty() || keys.values().stream().anyMatch(key -> key.length == 0)) {
            throw new InvalidLicenseException("Not a valid license file!");
        }
        Files.createDirectories(LicenseManagerServiceImpl.getLicenseFolder().toPath());
        for (Map.Entry<LicensedModule, byte[]> key : keys.entrySet()) {
            // Files.write replaces an existing key. SoapUING and SoapUIPro both write
            // SoapUIPro.key, so when both are given the later one's bytes remain. An IOException
            // here leaves the earlier keys written and posts nothing.
            Files.write(LicenseManagerServiceImpl.getLicenseFile(key.getKey()).toPath(), key.getValue());
        }
        EventBus.getEventBus().post(new LicenseUpdatedMessage());
        return new ArrayList<>(keys.keySet());
    }
}
