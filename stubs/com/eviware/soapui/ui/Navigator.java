// Stand-in for the host program: the navigator: the tree of the workspace, its projects and their items. It posts a
// ModelItemSelectionMessage when its selection changes or a selection is forced. Its context
// menu lists the actions for the item's type; a double-click opens the item's desktop panel.
package com.eviware.soapui.ui;

import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.support.ProjectListenerAdapter;
import com.eviware.soapui.model.tree.SoapUITreeNode;
import com.eviware.soapui.model.tree.nodes.WorkspaceTreeNode;
import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;
import com.eviware.soapui.support.action.swing.ActionListBuilderProvider;
import com.eviware.soapui.ui.desktop.DesktopHistory;
import com.welvitro.ready.core.EventBus;
import com.welvitro.ready.core.event.ModelItemSelectionMessage;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class Navigator extends JPanel {
    private final NavigatorModelItemFilter filter;
    private final ActionListBuilderProvider actionListBuilderProvider;
    private final JTree mainTree;
    private final List<NavigatorListener> listeners = new ArrayList<>();
    private DesktopHistory desktopHistory;
    private boolean testPropertiesVisible = true;
    private boolean forceSelect;
    private boolean rebuilding;

    public Navigator(Workspace workspace, NavigatorModelItemFilter filter, ActionListBuilderProvider actionListBuilderProvider) {
        super(new BorderLayout());
        this.filter = filter;
        this.actionListBuilderProvider = actionListBuilderProvider;
        WorkspaceTreeNode root = new WorkspaceTreeNode(workspace);
        addChildNodes(root);
        mainTree = new JTree(new DefaultTreeModel(root));
        for (WsdlProject project : workspace.getProjectList()) {
            project.addProjectListener(new ProjectListenerAdapter() {
                @Override
                public void itemsChanged(ModelItem modelItem) {
                    rebuild(project);
                    // A reloaded project: the selection, or the project when it went, is forced again, so that
                    // what is bound to the selection binds to what was read.
                    if (modelItem == project) {
                        TreePath selected = mainTree.getSelectionPath();
                        selectModelItem(selected == null ? project : ((SoapUITreeNode) selected.getLastPathComponent()).getModelItem(), true);
                    }
                }
            });
        }
        mainTree.setShowsRootHandles(true);
        mainTree.addTreeSelectionListener(event -> selectionChanged());
        mainTree.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent event) {
                showContextMenu(event);
            }

            @Override
            public void mouseReleased(MouseEvent event) {
                showContextMenu(event);
            }

            @Override
            public void mouseClicked(MouseEvent event) {
                TreePath path = mainTree.getPathForLocation(event.getX(), event.getY());
                if (event.getClickCount() == 2 && path != null) {
                    UISupport.showDesktopPanel(((SoapUITreeNode) path.getLastPathComponent()).getModelItem());
                }
            }
        });
        add(new JScrollPane(mainTree), BorderLayout.CENTER);
    }

    private void addChildNodes(SoapUITreeNode node) {
        for (ModelItem child : node.getModelItem().getChildren()) {
            if (filter == null || filter.accept(child)) {
                SoapUITreeNode childNode = new SoapUITreeNode(child);
                node.add(childNode);
                addChildNodes(childNode);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void showContextMenu(MouseEvent event) {
        TreePath path = mainTree.getPathForLocation(event.getX(), event.getY());
        if (!event.isPopupTrigger() || path == null) {
            return;
        }
        mainTree.setSelectionPath(path);
        ModelItem modelItem = ((SoapUITreeNode) path.getLastPathComponent()).getModelItem();
        JPopupMenu menu = new JPopupMenu();
        for (AbstractSoapUIAction<?> action : actionListBuilderProvider.getActions(modelItem)) {
            JMenuItem item = new JMenuItem(action.getName());
            item.setToolTipText(action.getDescription());
            item.addActionListener(e -> ((AbstractSoapUIAction<Object>) action).perform(modelItem, null));
            menu.add(item);
        }
        if (menu.getComponentCount() > 0) {
            menu.show(mainTree, event.getX(), event.getY());
        }
    }

    /**
     * Builds the item's nodes anew from the model, keeping the selected item and the expanded
     * ones; the selection is not told of the nodes going and coming.
     */
    private void rebuild(ModelItem modelItem) {
        TreePath path = getTreePath(modelItem);
        if (path == null) {
            return;
        }
        TreePath selectedPath = mainTree.getSelectionPath();
        List<ModelItem> expanded = new ArrayList<>();
        Enumeration<TreePath> expandedPaths = mainTree.getExpandedDescendants(path);
        while (expandedPaths != null && expandedPaths.hasMoreElements()) {
            expanded.add(((SoapUITreeNode) expandedPaths.nextElement().getLastPathComponent()).getModelItem());
        }
        SoapUITreeNode node = (SoapUITreeNode) path.getLastPathComponent();
        rebuilding = true;
        try {
            node.removeAllChildren();
            addChildNodes(node);
            ((DefaultTreeModel) mainTree.getModel()).nodeStructureChanged(node);
            expanded.forEach(item -> mainTree.expandPath(getTreePath(item)));
            TreePath reselected = selectedPath == null ? null : getTreePath(((SoapUITreeNode) selectedPath.getLastPathComponent()).getModelItem());
            mainTree.setSelectionPath(reselected);
        } finally {
            rebuilding = false;
        }
    }

    private void selectionChanged() {
        if (rebuilding) {
            return;
        }
        TreePath path = mainTree.getSelectionPath();
        SoapUITreeNode node = path == null ? null : (SoapUITreeNode) path.getLastPathComponent();
        for (NavigatorListener listener : new ArrayList<>(listeners)) {
            listener.nodeSelected(node);
        }
        EventBus.getEventBus().post(new ModelItemSelectionMessage(node == null ? null : node.getModelItem(), forceSelect));
    }

    public void addNavigatorListener(NavigatorListener listener) {
        listeners.add(listener);
    }

    public void setDesktopHistory(DesktopHistory desktopHistory) {
        this.desktopHistory = desktopHistory;
    }

    public JTree getMainTree() {
        return mainTree;
    }

    public void selectWorkspace(Workspace workspace) {
        selectModelItem(workspace, false);
    }

    /**
     * A forced selection of the item already selected is posted again.
     */
    public void selectModelItem(ModelItem modelItem, boolean force) {
        TreePath path = getTreePath(modelItem);
        if (path == null) {
            return;
        }
        forceSelect = force;
        try {
            if (path.equals(mainTree.getSelectionPath())) {
                if (force) {
                    EventBus.getEventBus().post(new ModelItemSelectionMessage(modelItem, true));
                }
            } else {
                mainTree.setSelectionPath(path);
            }
        } finally {
            forceSelect = false;
        }
    }

    public TreePath getTreePath(ModelItem modelItem) {
        Enumeration<TreeNode> nodes = ((SoapUITreeNode) mainTree.getModel().getRoot()).depthFirstEnumeration();
        while (nodes.hasMoreElements()) {
            SoapUITreeNode node = (SoapUITreeNode) nodes.nextElement();
            if (node.getModelItem() == modelItem) {
                return new TreePath(node.getPath());
            }
        }
        return null;
    }

    public boolean areTestPropertiesVisible() {
        return testPropertiesVisible;
    }

    public void setTestPropertiesVisible(boolean testPropertiesVisible) {
        this.testPropertiesVisible = testPropertiesVisible;
    }
}
