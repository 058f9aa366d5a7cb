// Stand-in for the version-control plug-in API: the view where the user picks an integration and names the repository, with Share and
// Cancel.
package com.eviware.soapui.plugins.vcs;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.plugins.vcs.dialogs.ShareProjectGuiItem;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

public class RepositorySelectionView extends JPanel {
    private final JComboBox<ShareProjectGuiItem> integrations;
    private final JPanel guiPanel = new JPanel(new BorderLayout());
    private Runnable onClose;
    private boolean cancelled = true;

    public RepositorySelectionView(WsdlProjectPro project, List<ShareProjectGuiItem> items) {
        super(new BorderLayout());
        integrations = new JComboBox<>(items.toArray(new ShareProjectGuiItem[0]));
        integrations.addActionListener(event -> showSelectedGui());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton share = new JButton("Share");
        share.addActionListener(event -> close(false));
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(event -> close(true));
        buttons.add(share);
        buttons.add(cancel);
        add(integrations, BorderLayout.NORTH);
        add(guiPanel, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        showSelectedGui();
    }

    private void showSelectedGui() {
        guiPanel.removeAll();
        ShareProjectGuiItem item = (ShareProjectGuiItem) integrations.getSelectedItem();
        if (item != null) {
            guiPanel.add(item.getGui().getComponent(), BorderLayout.NORTH);
        }
        guiPanel.revalidate();
    }

    private void close(boolean cancel) {
        cancelled = cancel;
        onClose.run();
    }

    public void setOnClose(Runnable onClose) {
        this.onClose = onClose;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    private ShareProjectGuiItem getSelectedItem() {
        return (ShareProjectGuiItem) integrations.getSelectedItem();
    }

    /**
     * The integration registered under the chosen item's name.
     */
    public VcsIntegration getVcsIntegration() {
        return SimpleVcsIntegrationRegistry.instance().getAllVcsIntegrations().stream()
                .filter(entry -> entry.getName().equals(getSelectedItem().getName())).findFirst().get().getIntegration();
    }

    public String getRepositoryId() {
        return getSelectedItem().getGui().getRepositoryId();
    }

    public Object getCredentialsProvider() {
        return getSelectedItem().getGui().getCredentialsProvider();
    }
}
