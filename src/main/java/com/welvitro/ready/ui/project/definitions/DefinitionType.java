package com.welvitro.ready.ui.project.definitions;

/**
 * The kinds of definition an API can be added from.
 */
public enum DefinitionType {
    DEFINE_AUTOMATICALLY("defineAutomatically", "Define automatically", "Auto"),
    SWAGGER("swagger", "Swagger/OAS", "OpenAPI");

    private final String name;
    private final String label;
    private final String analyticsType;

    DefinitionType(String name, String label, String analyticsType) {
        this.name = name;
        this.label = label;
        this.analyticsType = analyticsType;
    }

    /**
     * The name kept in the settings.
     */
    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public String toAnalyticsType() {
        return analyticsType;
    }
}
