/*
 * Shows one module's items within a project: a header row, then either a tree of the accepted
 * items or a text when there are none. Subclasses supply the texts, the item filter, the details
 * action and the add button. The constructor builds the header, hooks the tree and a project
 * listener, then fills the panel once. updatePanel rebuilds the whole tree from the project on
 * each change to its items. It walks children recursively and keeps only those acceptsProjectItem
 * takes, so a child of a rejected item never appears. Double-clicking a row opens that item.
 */
package com.welvitro.ready.ui.project;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.support.ProjectListenerAdapter;
import com.eviware.soapui.model.tree.SoapUITreeNode;
import com.eviware.soapui.support.UISupport;
import com.welvitro.ready.license.protection.LicensedModule;
import com.welvitro.soapui.ui.components.ButtonFactory;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import net.miginfocom.swing.MigLayout;

/**
 * The overview of one module's items in a project: a header with the details link and the add
 * button, and a tree of the project's items that the module takes, or a text when there are none.
 */
public abstract class LicensedModulePanel extends JPanel {
    /**
     * Its parent is taken as the project, so it must sit directly under a WsdlProjectPro, or
     * getProject throws ClassCastException.
     */
    private final ModelItem functionalModelItem;
    private final NavigatorTree navigatorTree = new NavigatorTree();
    private final JPanel itemsPanel = new JPanel(new BorderLayout());

    /**
     * Abstract and overridable methods are called during construction, before a subclass's own
     * fields are set, so their implementations must not rely on those fields.
     */
    public LicensedModulePanel(ModelItem functionalModelItem) {
        super(new BorderLayout());
        this.functionalModelItem = functionalModelItem;
        // "insets 8" gives an 8-pixel margin, and "push" before the second column moves the
        // details link and the add button to the right edge.
        JPanel header = new JPanel(new MigLayout("insets 8", "[]push[][]"));
        header.add(new JLabel(getBaseLabel()));
        header.add(ButtonFactory.createLinkButton(new AbstractAction(getDetailLinkText()) {
            @Override
            public void actionPerformed(ActionEvent event) {
                onDetailsLinkPressed();
            }
        }));
        // The default add button has no action; subclasses override buildAddButton to give it one.
        header.add(buildAddButton());
        add(header, BorderLayout.NORTH);
        add(itemsPanel, BorderLayout.CENTER);

        navigatorTree.setRootVisible(false);
        // The root is hidden, so the accepted top-level items show as the tree's roots.
        navigatorTree.setShowsRootHandles(isShowNavigatorRootHandles());
        navigatorTree.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent event) {
                TreePath path = navigatorTree.getPathForLocation(event.getX(), event.getY());
                // Only double clicks on a row count; a click on empty space gives a null path and
                // is ignored.
                if (event.getClickCount() == 2 && path != null) {
                    openItem(((SoapUITreeNode) path.getLastPathComponent()).getModelItem());
                }
            }
        });
        // Any change to the project's items rebuilds the panel from scratch.
        getProject().addProjectListener(new ProjectListenerAdapter() {
            @Override
            public void itemsChanged(ModelItem modelItem) {
                updatePanel();
            }
        });
        updatePanel();
    }

    protected abstract String getBaseLabel();

    protected abstract String getDetailLinkText();

    protected abstract void onDetailsLinkPressed();

    protected abstract boolean acceptsProjectItem(ModelItem modelItem);

    protected abstract String getNoItemsLabelText();

    protected abstract void fillAddFlyoutMenu(JComponent container);

    protected abstract LicensedModule getLicensedModule();

    protected boolean supportsExpandingTreeNodes() {
        return false;
    }

    protected boolean isShowNavigatorRootHandles() {
        return false;
    }

    protected JButton buildAddButton() {
        return new JButton("Add");
    }

    /**
     * Shows the item's desktop panel.
     */
    protected void openItem(ModelItem modelItem) {
        UISupport.showDesktopPanel(modelItem);
    }

    protected NavigatorTree getNavigatorTree() {
        return navigatorTree;
    }

    protected WsdlProjectPro getProject() {
        return (WsdlProjectPro) functionalModelItem.getParent();
    }

    protected void addDragAndDropSupport() {
        navigatorTree.setDragEnabled(true);
    }

    /**
     * Lists the project's items anew, all expanded when the panel supports expanding them.
     */
    protected void updatePanel() {
        // The root node is the project itself; it never shows because the root is hidden.
        SoapUITreeNode root = new SoapUITreeNode(getProject());
        addItems(root, getProject());
        navigatorTree.setModel(new DefaultTreeModel(root));
        // The row count is read again on each pass and grows as rows expand, so nested rows
        // uncovered by an expansion are expanded too. For example, one top item with two children:
        // expanding row 0 makes the count 3, and rows 1 and 2 are then expanded.
        for (int row = 0; supportsExpandingTreeNodes() && row < navigatorTree.getRowCount(); row++) {
            navigatorTree.expandRow(row);
        }
        itemsPanel.removeAll();
        // Only accepted top-level children are counted here, so an empty tree shows the text
        // instead of a blank scroll pane.
        if (root.getChildCount() == 0) {
            itemsPanel.add(new JLabel(getNoItemsLabelText(), JLabel.CENTER), BorderLayout.CENTER);
        } else {
            itemsPanel.add(new JScrollPane(navigatorTree), BorderLayout.CENTER);
        }
        // Both calls are needed because the children of a container already on screen were
        // replaced.
        itemsPanel.revalidate();
        itemsPanel.repaint();
    }

    /**
     * Depth-first: an accepted child's own children are filtered the same way beneath it.
     */
    private void addItems(SoapUITreeNode node, ModelItem modelItem) {
        for (ModelItem child : modelItem.getChildren()) {
            if (acceptsProjectItem(child)) {
                SoapUITreeNode childNode = new SoapUITreeNode(child);
                node.add(childNode);
                addItems(childNode, child);
            }
        }
    }

    /**
     * The tree of the panel's items.
     */
    public static class NavigatorTree extends JTree {
        public ModelItem getSelectedModelItem() {
            TreePath path = getSelectionPath();
            // Every node is a SoapUITreeNode in trees that updatePanel builds, which makes the
            // cast hold; with no selection the result is null.
            return path == null ? null : ((SoapUITreeNode) path.getLastPathComponent()).getModelItem();
        }
    }
}
