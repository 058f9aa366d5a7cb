// Stand-in for the host program: told when the navigator's selected node changes.
package com.eviware.soapui.ui;

import com.eviware.soapui.model.tree.SoapUITreeNode;

public interface NavigatorListener {
    void nodeSelected(SoapUITreeNode treeNode);
}
