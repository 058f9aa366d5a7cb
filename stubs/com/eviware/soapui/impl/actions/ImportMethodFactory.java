// Stand-in for the host program: makes an import method: a labelled action that imports APIs into the workspace.
package com.eviware.soapui.impl.actions;

import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;

public interface ImportMethodFactory {
    ImportMethod createNewImportMethod();

    interface ImportMethod extends Labeled {
        AbstractSoapUIAction<WorkspaceImpl> getImportAction();
    }
}
