/*
 * Builds a modal chooser, parented to the main frame, in which the user picks a version control
 * integration and a repository for a project. The constructor turns each integration entry into a
 * selection GUI item and hands the list to a RepositorySelectionView, which becomes the content
 * pane. The dialog is disposed when that view closes or when Escape is pressed. Afterwards
 * isCancelled and getVcsRepositoryInfo read the user's choice back from the same view.
 */
package com.eviware.soapui.plugins.vcs.dialogs;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.plugins.vcs.RepositorySelectionGui;
import com.eviware.soapui.plugins.vcs.RepositorySelectionView;
import com.eviware.soapui.plugins.vcs.SimpleVcsIntegrationRegistry;
import com.eviware.soapui.plugins.vcs.VcsIntegrationEntry;
import com.eviware.soapui.plugins.vcs.VcsRepositoryInfo;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.UISupport;
import com.welvitro.ready.ui.style.GlobalStyles;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

public class RepositorySelectionDialog extends JDialog {

    private static final MessageSupport messages = MessageSupport.getMessages(RepositorySelectionDialog.class);
    private final RepositorySelectionView selectionView;

    public RepositorySelectionDialog(WsdlProjectPro project, Collection<VcsIntegrationEntry> vcsIntegrations) {
        super(UISupport.getMainFrame(), messages.get("RepositorySelectionDialog.dialog.title"), true);

        // Escape is bound on the root pane for the whole focused window, so it closes the dialog
        // whichever child component has focus.
        getRootPane().registerKeyboardAction(escapeActionListener(), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        setResizable(false);
        setBackground(Color.WHITE);
        setSize(new Dimension(600, 400));
        setLayout(GlobalStyles.growFillLayout());
        // The view has to exist before setOnClose and setContentPane below, since both of them use
        // it.
        selectionView = new RepositorySelectionView(project, buildGuiItems(project, vcsIntegrations));
        selectionView.setOnClose(new Runnable() {
            @Override
            public void run() {
                RepositorySelectionDialog.this.dispose();
            }
        });
        setContentPane(selectionView);
    }

    /**
     * A null collection means every integration in the global registry is offered, while an empty
     * one yields no items at all. Each entry adds one item, in the collection's iteration order,
     * that pairs the GUI its integration builds for this project with the entry's name.
     */
    private List<ShareProjectGuiItem> buildGuiItems(WsdlProjectPro project, Collection<VcsIntegrationEntry> vcsIntegrations) {
        Collection<VcsIntegrationEntry> vcsIntegrationSet;
        if (vcsIntegrations == null) {
            vcsIntegrationSet = SimpleVcsIntegrationRegistry.instance().getAllVcsIntegrations();
        } else {
            vcsIntegrationSet = vcsIntegrations;
        }
        List<ShareProjectGuiItem> items = new ArrayList<ShareProjectGuiItem>();
        for (VcsIntegrationEntry entry : vcsIntegrationSet) {
            RepositorySelectionGui gui = entry.getIntegration().buildRepositorySelectionGui(project);
            items.add(new ShareProjectGuiItem(gui, entry.getName()));
        }
        return items;
    }

    /**
     * Escape disposes the dialog directly without going through the view, so the view's own state
     * is left exactly as it was.
     */
    public ActionListener escapeActionListener() {
        return new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                RepositorySelectionDialog.this.dispose();
            }
        };
    }

    public boolean isCancelled() {
        return selectionView.isCancelled();
    }

    /**
     * A new info object is built on each call from the view's current integration, repository id
     * and credentials provider; nothing is cached here.
     */
    public VcsRepositoryInfo getVcsRepositoryInfo() {
        return new VcsRepositoryInfo(selectionView.getVcsIntegration(),
                selectionView.getRepositoryId(),
                selectionView.getCredentialsProvider());
    }

}
