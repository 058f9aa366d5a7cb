/*
 * Shows the project's functional-test items (test suites, test cases and test steps) in a
 * navigator tree, and offers an Add flyout for creating suites, cases and REST or SOAP request
 * steps. Opening an item or pressing the details link sends an analytics event before the
 * inherited behaviour runs. Each click on the Add button builds a fresh popup through
 * fillAddFlyoutMenu. That method also records the suite behind the current tree selection in
 * selectedTestSuite, and AddTestCaseAction later adds its new case to that suite. The popup
 * therefore has to be filled before the add-test-case action can run.
 */
package com.welvitro.ready.ui.project;

import com.eviware.soapui.analytics.AnalyticsUtils;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.impl.wsdl.WsdlTestSuite;
import com.eviware.soapui.impl.wsdl.actions.project.AddNewTestSuiteAction;
import com.eviware.soapui.impl.wsdl.actions.testsuite.AddNewTestCaseAction;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.impl.wsdl.teststeps.WsdlTestStep;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.support.ModelSupport;
import com.eviware.soapui.model.testsuite.TestCase;
import com.eviware.soapui.model.testsuite.TestStep;
import com.eviware.soapui.model.testsuite.TestSuite;
import com.eviware.soapui.model.tree.SoapUITreeNode;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.UISupport;
import com.welvitro.analytics.Analytics;
import com.welvitro.analytics.impl.events.project.overview.AddTestCaseEvent;
import com.welvitro.analytics.impl.events.project.overview.AddTestSuiteEvent;
import com.welvitro.analytics.impl.events.project.overview.OpenDataTestStepEvent;
import com.welvitro.analytics.impl.events.project.overview.OpenOtherTestStepEvent;
import com.welvitro.analytics.impl.events.project.overview.OpenRequestTestStepEvent;
import com.welvitro.analytics.impl.events.project.overview.OpenTestCaseEvent;
import com.welvitro.analytics.impl.events.project.overview.OpenTestSuiteEvent;
import com.welvitro.analytics.impl.events.project.overview.ViewDetailsEvent;
import com.welvitro.ready.license.protection.LicensedModule;
import com.welvitro.soapui.ui.components.Button;
import com.welvitro.soapui.ui.components.ButtonFactory;
import com.welvitro.soapui.ui.components.TestStepButtonFactory;
import com.welvitro.soapui.ui.components.popupmenu.PopupMenu;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.annotation.Nullable;
import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

public class FunctionalModulePanel extends LicensedModulePanel {

    private static final MessageSupport messages = MessageSupport.getMessages(FunctionalModulePanel.class);
    /**
     * Suite captured when the Add flyout was last filled, or null when the tree selection had
     * none; the add-test-case action reads it and does not look at the tree again.
     */
    private WsdlTestSuite selectedTestSuite = null;

    public FunctionalModulePanel(final WsdlProjectPro project) {
        super(project.getFunctionalModelItem());
        addDragAndDropSupport();
    }


    @Override
    protected boolean supportsExpandingTreeNodes() {
        return true;
    }

    @Override
    protected void openItem(ModelItem modelItem) {
        // Sends one analytics event chosen by item kind, checked in order suite, case, step, and
        // only then opens the item through the parent class.
        if (modelItem instanceof TestSuite) {
            Analytics.getAnalyticsManager().trackEvent(new OpenTestSuiteEvent());
        } else if (modelItem instanceof TestCase) {
            Analytics.getAnalyticsManager().trackEvent(new OpenTestCaseEvent());
        } else if (modelItem instanceof TestStep) {
            AnalyticsUtils.TestStepDescriptor step = AnalyticsUtils.getTestStepTypeDescriptor(modelItem);
            // Step events carry the step type from the analytics descriptor, and the REQUEST, DATA
            // and OTHER categories each map to their own event class.
            switch (step.getCategory()) {
                case REQUEST:
                    Analytics.getAnalyticsManager().trackEvent(new OpenRequestTestStepEvent(step.getType()));
                    break;
                case DATA:
                    Analytics.getAnalyticsManager().trackEvent(new OpenDataTestStepEvent(step.getType()));
                    break;
                case OTHER:
                    Analytics.getAnalyticsManager().trackEvent(new OpenOtherTestStepEvent(step.getType()));
                    break;
            }
        }
        super.openItem(modelItem);
    }

    @Override
    protected boolean acceptsProjectItem(ModelItem modelItem) {
        // Only suites, cases and steps are accepted, so other project items never appear in this
        // panel's tree.
        return ModelSupport.isOneOf(modelItem,
                new Class[]{
                        TestSuite.class,
                        TestCase.class,
                        TestStep.class
                });
    }

    @Override
    protected void onDetailsLinkPressed() {
        Analytics.getAnalyticsManager().trackEvent(new ViewDetailsEvent());
        UISupport.showDesktopPanel(getProject().getFunctionalModelItem());
    }

    @Override
    protected boolean isShowNavigatorRootHandles() {
        return true;
    }

    @Override
    protected String getNoItemsLabelText() {
        return messages.get("FunctionalModulePanel.NoItems.Label.Text");
    }

    private Button buildAddTestCaseButton() {
        // The same icon is set as the normal and the rollover icon, so hovering does not change
        // the picture.
        final ImageIcon addIcon = UISupport.createImageIcon("/test_case.png");
        return ButtonFactory.preparePopupMenuButton(ButtonFactory.createPopupMenuButton()
                .withAction(new AddTestCaseAction())
                .withIcon(addIcon)
                .withText(messages.get("FunctionalModulePanel.Add.TestCase"))
                .withRolloverIcon(addIcon)
        );
    }

    @Nullable
    private WsdlTestSuite getSelectedTestSuite() {
        // Resolves the selection up to its owning suite: a suite gives itself, a case gives its
        // suite, and a step gives its case's suite; no selection or any other item gives null.
        final TreePath selectionPath = getNavigatorTree().getSelectionPath();
        if (selectionPath == null) {
            return null;
        }

        Object node = selectionPath.getLastPathComponent();

        if (node == null) {
            return null;
        }

        // Assumes every tree node is a SoapUITreeNode; a node of another type would throw
        // ClassCastException here.
        ModelItem modelItem = ((SoapUITreeNode) node).getModelItem();
        if (modelItem == null) {
            return null;
        }
        if (modelItem instanceof WsdlTestSuite) {
            return (WsdlTestSuite)modelItem;
        }
        if (modelItem instanceof WsdlTestCase) {
            return ((WsdlTestCase)modelItem).getTestSuite();
        }
        if (modelItem instanceof WsdlTestStep) {
            return ((WsdlTestStep)modelItem).getTestCase().getTestSuite();
        }

        return null;
    }

    @Override
    protected void fillAddFlyoutMenu(JComponent container) {
        container.add(
                TestStepButtonFactory.createAddTestSuiteButton(new AddTestSuiteAction()));
        final Button addTestCaseButton = buildAddTestCaseButton();
        // Refreshed on each fill, so the add-test-case action targets the suite that was selected
        // when this popup was built.
        selectedTestSuite = getSelectedTestSuite();
        // With no suite resolvable from the selection, the add-test-case button is disabled, which
        // keeps the action from running with a null suite.
        addTestCaseButton.setEnabled(selectedTestSuite != null);
        container.add(addTestCaseButton);

        // The request-step buttons use the selected model item as context, and fall back to the
        // whole project when nothing is selected.
        ModelItem context = getNavigatorTree().getSelectedModelItem();
        if (context == null) {
            context = getProject();
        }
        container.add(TestStepButtonFactory.createRestTestStepButton(context));
        container.add(TestStepButtonFactory.createSoapTestStepButton(context));
    }

    @Override
    protected String getBaseLabel() {
        return messages.get("FunctionalModulePanel.Label");
    }

    @Override
    protected JButton buildAddButton() {
        final JButton addButton = super.buildAddButton();
        // Each click builds a brand-new popup instead of reusing one, so the flyout always matches
        // the current tree selection.
        addButton.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent me) {
                super.mouseClicked(me);
                final PopupMenu addButtonPopup = new PopupMenu();
                JPanel contentPanel = addButtonPopup.getContentPanel();
                fillAddFlyoutMenu(contentPanel);
                // Packing first gives the popup its real preferred size, and the right-alignment
                // below needs that width.
                addButtonPopup.pack();
                // Right-aligns the popup with the button and tops it at the button's top; for
                // example, a button at screen x=500 and 40 wide with a 200-wide popup gives
                // x=500+40-200=340.
                addButtonPopup.setLocation(
                        (int) addButton.getLocationOnScreen().getX() + addButton.getWidth() - (int) addButtonPopup.getPreferredSize().getWidth(),
                        (int) addButton.getLocationOnScreen().getY());
                // Showing the popup is deferred until the current mouse event has finished
                // dispatching on the event thread.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        addButtonPopup.setVisible(true);
                    }
                });
            }
        });
        return addButton;
    }

    @Override
    protected String getDetailLinkText() {
        return messages.get("ModulePanel.Link.Details.SoapUi.Text");
    }

    @Override
    protected LicensedModule getLicensedModule() {
        return LicensedModule.SoapUIPro;
    }

    /**
     * Adds a suite to the project that owns this panel's model item, then refreshes the panel so
     * the new suite appears.
     */
    private class AddTestSuiteAction extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent actionEvent) {
            Analytics.getAnalyticsManager().trackEvent(new AddTestSuiteEvent());
            ModelItem projectItem = getProject().getModelItem();
            AddNewTestSuiteAction action = new AddNewTestSuiteAction();
            // Model-item selection is switched off while the suite is created; the finally block
            // turns it back on even if perform throws.
            UISupport.setSelectModelItems(false);
            try {
                action.perform(ModelSupport.getModelItemProject(projectItem), null);
                updatePanel();
            } finally {
                UISupport.setSelectModelItems(true);
            }
        }
    }

    /**
     * Adds a case to selectedTestSuite, the suite recorded when the flyout was filled, and then
     * refreshes the panel; selection is switched off and restored just as for suites.
     */
    private class AddTestCaseAction extends AbstractAction {

        @Override
        public void actionPerformed(ActionEvent actionEvent) {
            Analytics.getAnalyticsManager().trackEvent(new AddTestCaseEvent());
            AddNewTestCaseAction action = new AddNewTestCaseAction();
            UISupport.setSelectModelItems(false);
            try {
                action.perform(selectedTestSuite, null);
                updatePanel();
            } finally {
                UISupport.setSelectModelItems(true);
            }
        }
    }

}
