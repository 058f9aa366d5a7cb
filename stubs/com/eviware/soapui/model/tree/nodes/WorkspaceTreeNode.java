// Stand-in for the host program: the navigator's root node: the workspace.
package com.eviware.soapui.model.tree.nodes;

import com.eviware.soapui.model.tree.SoapUITreeNode;
import com.eviware.soapui.model.workspace.Workspace;

public class WorkspaceTreeNode extends SoapUITreeNode {
    public WorkspaceTreeNode(Workspace workspace) {
        super(workspace);
    }
}
