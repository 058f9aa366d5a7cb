// Stand-in for the version-control plug-in API: a local change of a file: its kind, the model item the file holds, the file's path in
// the repository, and the change as text.
package com.eviware.soapui.plugins.vcs;

import com.eviware.soapui.model.ModelItem;

public class VcsUpdate {
    private final ModelItem modelItem;
    private final VcsUpdateType type;
    private final String path;
    private final String change;

    public VcsUpdate(ModelItem modelItem, VcsUpdateType type, String path, String change) {
        this.modelItem = modelItem;
        this.type = type;
        this.path = path;
        this.change = change;
    }

    public ModelItem getModelItem() {
        return modelItem;
    }

    public VcsUpdateType getType() {
        return type;
    }

    public String getPath() {
        return path;
    }

    public String getChange() {
        return change;
    }

    public enum VcsUpdateType {
        ADDED, MODIFIED, DELETED
    }
}
