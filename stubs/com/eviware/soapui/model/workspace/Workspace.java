// Stand-in for the host program: the workspace: the open projects.
package com.eviware.soapui.model.workspace;

import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.model.ModelItem;

import java.util.List;

public interface Workspace extends ModelItem {
    List<WsdlProject> getProjectList();
}
