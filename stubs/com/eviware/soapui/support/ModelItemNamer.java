// Stand-in for the host program: unique names for new model items.
package com.eviware.soapui.support;

import com.eviware.soapui.model.ModelItem;
import com.welvitro.ready.core.ApplicationEnvironment;

public class ModelItemNamer {
    /**
     * The name, or the name with the first number that no open project has.
     */
    public static String getUniqueProjectName(String name) {
        String unique = name;
        for (int n = 2; isTaken(unique); n++) {
            unique = name + " " + n;
        }
        return unique;
    }

    private static boolean isTaken(String name) {
        return ApplicationEnvironment.getWorkspace() != null && ApplicationEnvironment.getWorkspace().getProjectList().stream()
                .map(ModelItem::getName).anyMatch(name::equals);
    }
}
