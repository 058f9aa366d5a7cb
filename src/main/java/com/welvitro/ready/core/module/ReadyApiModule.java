package com.welvitro.ready.core.module;

/**
 * A module of the main window.
 */
public interface ReadyApiModule {
    String getId();

    ModuleType getModuleType();
}
