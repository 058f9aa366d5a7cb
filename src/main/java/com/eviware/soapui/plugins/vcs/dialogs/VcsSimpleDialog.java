/*
 * Base for the version control dialogs that work on a composite project. The constructor checks
 * the project, stores it and looks up its integration. buildContent then asks getDialogSections
 * for panels keyed by SortingOrder; subclasses extend that method by calling super and adding
 * their own panels through putPanelAccordingToOrder. The EnumMap returns the panels in
 * SortingOrder's declaration order, and buildLayoutManager makes one layout row for each panel.
 * Shared helpers reload the project after a change and build the changes table used by the change
 * dialogs.
 */
package com.eviware.soapui.plugins.vcs.dialogs;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.impl.wsdl.actions.project.SimpleDialog;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.plugins.vcs.VcsBranch;
import com.eviware.soapui.plugins.vcs.VcsIntegration;
import com.eviware.soapui.plugins.vcs.VcsIntegrationException;
import com.eviware.soapui.plugins.vcs.VcsIntegrationRegistry;
import com.eviware.soapui.plugins.vcs.VcsLoadSaveSupport;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.SoapUIException;
import com.eviware.soapui.support.components.EditColumnRenderer;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;

import java.awt.Component;
import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Optional;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import net.miginfocom.swing.MigLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class VcsSimpleDialog extends SimpleDialog {

    private static final MessageSupport messages = MessageSupport.getMessages(VcsSimpleDialog.class);

    /**
     * The logger is created per instance from the runtime class, so log lines name the concrete
     * dialog.
     */
    protected final Logger log = LoggerFactory.getLogger(getClass());

    protected final WsdlProjectPro project;
    protected final VcsIntegration vcsIntegration;

    public VcsSimpleDialog(WsdlProjectPro project, VcsIntegrationRegistry vcsIntegrationRegistry, String title, String description, String iconPath, boolean okAvailable) {
        super(title, description, iconPath, okAvailable);

        // The check runs before any field is set, so a non-composite project stops construction
        // with an IllegalArgumentException.
        validateComposite(project);
        this.project = project;
        // The integration is looked up once here, and subclasses use it for every later call.
        vcsIntegration = vcsIntegrationRegistry.getVcsIntegrationByProject(project);
    }

    @Override
    protected Component buildContent() {
        // Sections are gathered first because the layout's row constraints depend on how many
        // there are.
        EnumMap<SortingOrder, JPanel> sections = getDialogSections();

        JPanel mainPanel = new JPanel(buildLayoutManager(sections));

        // values() follows SortingOrder's declaration order, so panels appear in that order no
        // matter when each one was put into the map.
        for (JPanel panelToPutOnTheMainPanel : sections.values()) {
            mainPanel.add(panelToPutOnTheMainPanel);
        }

        return mainPanel;
    }

    /**
     * Every row grows except the last, which shrinks, and each row after the first gets an 8 pixel
     * gap above it. Three sections give 0[grow,fill]8[grow,fill]8[shrink]0, one section gives
     * 0[shrink]0, and no sections give an empty string.
     */
    protected LayoutManager buildLayoutManager(EnumMap<SortingOrder, JPanel> dialogSections) {
        StringBuilder mainPanelPlacingInstructions = new StringBuilder();
        for (int count = 0; count < dialogSections.size(); count++) {
            int topInset = 0;
            if (count > 0) {
                topInset = 8;
            }

            if (count == dialogSections.size() - 1) {
                mainPanelPlacingInstructions.append(topInset + "[shrink]0");
            } else {
                mainPanelPlacingInstructions.append(topInset + "[grow,fill]");
            }
        }

        return new MigLayout("wrap", "0[grow,fill]0", mainPanelPlacingInstructions.toString());
    }

    protected void reloadProject() {
        // Nothing happens while a project share is in progress or when the project has no path.
        if (!VcsLoadSaveSupport.isShareProjectInProgress() && project.getPath() != null) {
            try {
                // The update flag is set for the whole reload and cleared in finally, so a failed
                // reload does not leave it set.
                VcsLoadSaveSupport.startUpdateProject();
                project.reload();
            } catch (SoapUIException e) {
                // A reload failure is only logged; the caller receives no signal of it.
                log.error(messages.get("VcsSimpleDialog.log.error.Failed.to.reload.the.project"), e);
            } finally {
                VcsLoadSaveSupport.stopUpdateProject();
            }
        }
    }

    /**
     * Returns empty and logs a warning when the integration cannot report the current branch, so
     * the dialog is built without that section.
     */
    protected Optional<JPanel> buildCurrentBranchPanel() {
        try {
            JPanel currentBranchPanel = new JPanel(new MigLayout("wrap", "8[grow,fill]8", "8[grow,fill]8"));
            VcsBranch currentBranch = vcsIntegration.getCurrentBranch(project);
            currentBranchPanel.add(new JLabel(messages.get("VcsSimpleDialog.Current.branch") + " " + currentBranch.getName()), "Center");
            // The name matches the CURRENT_BRANCH constant, so this panel lands in that slot.
            currentBranchPanel.setName(SortingOrder.CURRENT_BRANCH.toString());

            return Optional.of(currentBranchPanel);
        } catch (VcsIntegrationException e) {
            log.warn(e.getMessage());
        }

        return Optional.empty();
    }

    private static void validateComposite(WsdlProjectPro project) {
        if (!project.isComposite()) {
            throw new IllegalArgumentException(messages.get("VcsSimpleDialog.exception.project.is.not.composite"));
        }
    }

    protected EnumMap<SortingOrder, JPanel> getDialogSections() {
        EnumMap<SortingOrder, JPanel> dialogSections = new EnumMap<SortingOrder, JPanel>(SortingOrder.class);

        // The base sections hold at most the current-branch panel; subclasses add their own panels
        // after calling this method.
        buildCurrentBranchPanel().ifPresent(
                (branchPanel) -> putPanelAccordingToOrder(dialogSections, branchPanel)
        );

        return dialogSections;
    }

    @Override
    protected void afterHide() {
        dispose();
    }

    /**
     * The slot is derived from the panel's name. A null name makes valueOf throw
     * NullPointerException, and a name that is not a constant makes it throw
     * IllegalArgumentException; both cases fall back to END. A second panel with the same slot
     * replaces the first, so two unnamed panels leave only the later one.
     */
    protected static void putPanelAccordingToOrder(EnumMap<SortingOrder, JPanel> dialogSections, JPanel panelToPlace) {
        SortingOrder order;

        try {
            order = SortingOrder.valueOf(panelToPlace.getName());
        } catch (NullPointerException | IllegalArgumentException ex) {
            order = SortingOrder.END;
        }

        dialogSections.put(order, panelToPlace);
    }

    protected static JTable buildChangesTable(VcsUpdateTableModel updateTableModel) {
        JTable changesTable = new JTable(updateTableModel) {

            @Override
            public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
                // Prevent view command to be marked as selected
                if (columnIndex == 2) {
                    // don't allow cell 2 to be selected
                    return;
                }

                super.changeSelection(rowIndex, columnIndex, toggle, extend);
            }
        };

        // Column 2 holds the view command, and its width is capped at 55 pixels.
        changesTable.getColumnModel().getColumn(2).setMaxWidth(55);

        // Renderers are chosen by column class, so this one applies to columns whose model reports
        // ModelItem, and the one below applies to ViewableFileChange columns.
        changesTable.setDefaultRenderer(ModelItem.class, new ModelItemRenderer());

        EditColumnRenderer viewButtonRenderer = new EditColumnRenderer(changesTable, 2, messages.get("ViewableFileChange.ViewLabel.Caption"));
        changesTable.setDefaultRenderer(ViewableFileChange.class, viewButtonRenderer);

        return changesTable;
    }

    /**
     * Shows a model item by its icon and name, with its chain of parents as the tooltip; any other
     * value keeps the default text rendering.
     */
    static class ModelItemRenderer extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // The super call sets the colours and default text for selection and focus before the
            // item's icon, text and tooltip replace parts of them.
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

            if (value instanceof ModelItem) {
                ModelItem modelItem = (ModelItem) value;
                setIcon(modelItem.getIcon());
                setText(modelItem.getName());
                setToolTipText(buildPathString(modelItem));
            }

            return this;
        }

        /**
         * Walks up the parents collecting names and stops at the first item with no parent, whose
         * name is left out. For an item C under B under the root A, the tokens are C then B, which
         * are reversed to give B -> C.
         */
        private String buildPathString(ModelItem modelItem) {
            List<String> pathTokens = new ArrayList<>();

            ModelItem currentModelItem = modelItem;
            while (currentModelItem.getParent() != null) {
                pathTokens.add(currentModelItem.getName());
                currentModelItem = currentModelItem.getParent();
            }

            return Joiner.on(" -> ").join(Lists.reverse(pathTokens));
        }
    }

}
