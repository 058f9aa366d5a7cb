// Stand-in for the host program: told of changes to a project.
package com.eviware.soapui.model.support;

import com.eviware.soapui.model.environment.Environment;
import com.eviware.soapui.model.ModelItem;

public class ProjectListenerAdapter {
    public void environmentAdded(Environment environment) {
    }

    public void environmentRemoved(Environment environment, int index) {
    }

    public void environmentRenamed(Environment environment, String oldName, String newName) {
    }

    public void environmentSwitched(Environment environment) {
    }

    /**
     * An API, test suite, test case or test step was added to the item, or the project was
     * reloaded.
     */
    public void itemsChanged(ModelItem modelItem) {
    }
}
