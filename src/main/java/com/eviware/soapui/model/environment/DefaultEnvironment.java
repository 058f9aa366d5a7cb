package com.eviware.soapui.model.environment;

/**
 * The environment of a project that has none of its own chosen.
 */
public final class DefaultEnvironment extends Environment {
    private static final DefaultEnvironment INSTANCE = new DefaultEnvironment();

    private DefaultEnvironment() {
        super("Default environment");
    }

    public static DefaultEnvironment getInstance() {
        return INSTANCE;
    }
}
