package com.welvitro.ready.core;

import com.eviware.soapui.model.settings.Settings;
import com.eviware.soapui.ui.Navigator;

import java.io.File;

/**
 * The program-wide settings and navigator.
 */
public final class ApplicationEnvironment {
    /**
     * Points the settings file elsewhere than under the user's home.
     */
    public static final String SETTINGS_FILE_PROPERTY = "welvitro.settings";

    private static Settings settings;
    private static Navigator navigator;

    private ApplicationEnvironment() {
    }

    public static synchronized Settings getSettings() {
        if (settings == null) {
            settings = new Settings(new File(System.getProperty(SETTINGS_FILE_PROPERTY,
                    System.getProperty("user.home") + File.separator + ".welvitro" + File.separator + "settings.properties")));
        }
        return settings;
    }

    public static Navigator getNavigator() {
        return navigator;
    }

    public static void setNavigator(Navigator navigator) {
        ApplicationEnvironment.navigator = navigator;
    }
}
