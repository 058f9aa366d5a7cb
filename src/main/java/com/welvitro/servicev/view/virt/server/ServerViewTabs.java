/*
 * Holds four server views in one panel that shows a single view at a time. Each view is added
 * under a name the caller supplies, and those names are the keys used to switch the visible view.
 * The getters return the views the panel keeps as fields.
 */
package com.welvitro.servicev.view.virt.server;

import com.welvitro.ready.ui.panel.ReadyApiModulePanel;
import com.welvitro.servicev.view.virt.VirtMetricsView;
import com.welvitro.servicev.view.virt.VirtServerActivityLogView;

import java.awt.CardLayout;

import javax.swing.JPanel;

class ServerViewTabs extends JPanel {

    private VirtServerView virtsTab;
    private ReadyApiModulePanel transactionTab;
    private VirtServerActivityLogView activityTab;
    private VirtMetricsView metricsTab;

    ServerViewTabs(VirtServerView virtsTab, String virtsTabName,
                   ReadyApiModulePanel transactionTab, String transactionTabName,
                   VirtServerActivityLogView activityTab, String activityTabName,
                   VirtMetricsView metricsTab, String metricsTabName)
    {
        // CardLayout shows only one child at a time; the name given to each add call becomes the
        // key for choosing which child is visible.
        super(new CardLayout());
        this.virtsTab = virtsTab;
        // Tabs are added in this order, so the virts view is the first card and is the one shown
        // initially.
        add(virtsTabName, virtsTab);
        this.transactionTab = transactionTab;
        add(transactionTabName, transactionTab);
        this.activityTab = activityTab;
        add(activityTabName, activityTab);
        this.metricsTab = metricsTab;
        add(metricsTabName, metricsTab);
    }

    public VirtServerView getVirtsTab() {
        return virtsTab;
    }

    /**
     * Only the stored field changes; the components added to the layout in the constructor stay as
     * they are, so the displayed card is not replaced.
     */
    public void setVirtsTab(VirtServerView virtsTab) {
        this.virtsTab = virtsTab;
    }

    public ReadyApiModulePanel getTransactionTab() {
        return transactionTab;
    }

    public void setTransactionTab(ReadyApiModulePanel transactionTab) {
        this.transactionTab = transactionTab;
    }

    public VirtServerActivityLogView getActivityTab() {
        return activityTab;
    }

    public void setActivityTab(VirtServerActivityLogView activityTab) {
        this.activityTab = activityTab;
    }

    public VirtMetricsView getMetricsTab() {
        return metricsTab;
    }

    public void setMetricsTab(VirtMetricsView metricsTab) {
        this.metricsTab = metricsTab;
    }
}
