/*
 * Static holder for program-wide state. The settings are created lazily on first request and the
 * core when the class loads. The workspace and navigator stay null until they are set; Main sets
 * the workspace before the window is built.
 */
package com.welvitro.ready.core;

import com.eviware.soapui.SoapUIProCore;
import com.eviware.soapui.model.settings.Settings;
import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.ui.Navigator;

import java.io.File;

/**
 * The program-wide settings, workspace, core and navigator.
 */
public final class ApplicationEnvironment {
    /**
     * Points the settings file elsewhere than under the user's home.
     */
    public static final String SETTINGS_FILE_PROPERTY = "welvitro.settings";

    private static Settings settings;
    private static final SoapUIProCore SOAPUI_CORE = new SoapUIProCore();
    private static Navigator navigator;
    private static Workspace workspace;

    private ApplicationEnvironment() {
    }

    public static synchronized Settings getSettings() {
        // Synchronized so that concurrent first calls create a single Settings. The file defaults
        // to user.home/.welvitro/settings.properties, and the property is read only on this first
        // call, so later changes to it have no effect.
        if (settings == null) {
            settings = new Settings(new File(System.getProperty(SETTINGS_FILE_PROPERTY,
                    System.getProperty("user.home") + File.separator + ".welvitro" + File.separator + "settings.properties")));
        }
        return settings;
    }

    public static SoapUIProCore getSoapUICore() {
        return SOAPUI_CORE;
    }

    public static Workspace getWorkspace() {
        return workspace;
    }

    public static void setWorkspace(Workspace workspace) {
        ApplicationEnvironment.workspace = workspace;
    }

    public static Navigator getNavigator() {
        return navigator;
    }

    public static void setNavigator(Navigator navigator) {
        ApplicationEnvironment.navigator = navigator;
    }
}
