package com.welvitro.ready.core.module;

/**
 * The kinds of module the main window can show.
 */
public enum ModuleType {
    CLASSIC;

    /**
     * The type whose name matches the module name, ignoring case, or null.
     */
    public static ModuleType parse(String moduleName) {
        for (ModuleType type : values()) {
            if (type.name().equalsIgnoreCase(moduleName)) {
                return type;
            }
        }
        return null;
    }
}
