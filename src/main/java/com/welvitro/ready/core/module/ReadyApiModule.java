package com.welvitro.ready.core.module;

import com.eviware.soapui.ready.ModulePanel;

/**
 * A module of the main window.
 */
public interface ReadyApiModule {
    String getId();

    ModuleType getModuleType();

    ModulePanel getModulePanel();
}
