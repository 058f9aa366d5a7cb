// Stand-in for the host program: a navigator tree node of a model item.
package com.eviware.soapui.model.tree;

import com.eviware.soapui.model.ModelItem;

import javax.swing.tree.DefaultMutableTreeNode;

public class SoapUITreeNode extends DefaultMutableTreeNode {
    public SoapUITreeNode(ModelItem modelItem) {
        super(modelItem);
    }

    public ModelItem getModelItem() {
        return (ModelItem) getUserObject();
    }

    @Override
    public String toString() {
        return getModelItem().getName();
    }
}
