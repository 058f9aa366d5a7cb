package com.welvitro.analytics.impl.events.newprojectwizard;

/**
 * An API of this definition type was added from a definition whose type was found automatically.
 */
public class CreateProjectFromAutoDefinition {
    private final String definitionType;

    public CreateProjectFromAutoDefinition(String definitionType) {
        this.definitionType = definitionType;
    }

    @Override
    public String toString() {
        return "CreateProjectFromAutoDefinition[" + definitionType + "]";
    }
}
