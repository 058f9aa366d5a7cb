/*
 * Immutable event for a project made from an OAS definition; its values are read only by toString,
 * which gives the text Analytics.trackEvent logs.
 */
package com.welvitro.analytics.impl.events.newprojectwizard;

/**
 * A project was created from a Swagger/OAS definition.
 */
public class CreateProjectFromOASEvent {
    private final double version;
    private final boolean projectNameChanged;
    private final boolean fromFile;
    private final boolean mediaTypeChanged;

    public CreateProjectFromOASEvent(double version, boolean projectNameChanged, boolean fromFile, boolean mediaTypeChanged) {
        this.version = version;
        this.projectNameChanged = projectNameChanged;
        this.fromFile = fromFile;
        this.mediaTypeChanged = mediaTypeChanged;
    }

    @Override
    public String toString() {
        // A double prints with a decimal point: version 3, true, false, false gives
        // CreateProjectFromOASEvent[3.0, true, false, false].
        return "CreateProjectFromOASEvent[" + version + ", " + projectNameChanged + ", " + fromFile + ", " + mediaTypeChanged + "]";
    }
}
