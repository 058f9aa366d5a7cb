package com.welvitro.ready.ui.project.definitions;

import java.util.List;

/**
 * The definitions an API can be added from, in the order they are offered.
 */
public class DefinitionRegistry {
    private final List<Definition> definitions = List.of(new DefineAutomaticallyDefinition(), new SwaggerDefinition());

    public List<Definition> getDefinitions() {
        return definitions;
    }

    /**
     * The definition of the type with this name, or null.
     */
    public Definition getDefinition(String typeName) {
        return definitions.stream().filter(definition -> definition.getDefinitionType().getName().equals(typeName))
                .findFirst().orElse(null);
    }
}
