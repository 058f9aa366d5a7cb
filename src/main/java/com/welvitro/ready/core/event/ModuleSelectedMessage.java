package com.welvitro.ready.core.event;

import com.welvitro.ready.core.module.ModuleType;

/**
 * Posted when the user switches to a module.
 */
public class ModuleSelectedMessage implements ReadyApiMessage {
    private final ModuleType moduleType;

    public ModuleSelectedMessage(ModuleType moduleType) {
        this.moduleType = moduleType;
    }

    public ModuleType getModuleType() {
        return moduleType;
    }
}
