package com.welvitro.analytics.impl.events.project.adding;

/**
 * The user asked to add an API from a definition of this type.
 */
public class AddDefinitionEvent {
    private final String definitionType;

    public AddDefinitionEvent(String definitionType) {
        this.definitionType = definitionType;
    }

    @Override
    public String toString() {
        return "AddDefinitionEvent[" + definitionType + "]";
    }
}
