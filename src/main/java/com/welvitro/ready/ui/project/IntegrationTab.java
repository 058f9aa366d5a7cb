/*
 * Builds the integrations tab: one link button for each registered import method that is not a
 * Swagger, WADL, WSDL or GraphQL importer, split into two columns inside a vertical scroll pane.
 * Each import method factory is wrapped in an Integration whose label drops a leading "import
 * from", and the list is sorted by that label. Clicking a button sends an analytics event with the
 * label and runs the method's import action on the current workspace.
 */
package com.welvitro.ready.ui.project;

import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.impl.actions.GraphQLImportMethodFactory;
import com.eviware.soapui.impl.actions.ImportMethodFactory;
import com.eviware.soapui.impl.actions.Labeled;
import com.eviware.soapui.impl.actions.SwaggerImportMethodFactory;
import com.eviware.soapui.impl.actions.WadlImportMethodFactory;
import com.eviware.soapui.impl.actions.WsdlImportMethodFactory;
import com.eviware.soapui.support.CommonJScrollPane;
import com.eviware.soapui.support.MessageSupport;
import com.welvitro.analytics.Analytics;
import com.welvitro.analytics.impl.events.project.creating.LaunchIntegrationEvent;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.soapui.ui.components.ButtonFactory;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import net.miginfocom.swing.MigLayout;

public class IntegrationTab extends BaseTab {

    private final MessageSupport messages = MessageSupport.getMessages(IntegrationTab.class);
    private static final String TAB_TYPE = "integration";
    private static final String INTEGRATIONS_HELP_URL = "https://support.welvitro.com/readyapi/docs/integrations/index.html";

    /**
     * Minimum height in pixels that the left column fills before any button goes to the right
     * column.
     */
    private static final int INTEGRATIONS_LIST_HEIGHT = 260;
    /**
     * Gap below each button row, also added to every button's height when the column split is
     * computed.
     */
    private static final int BUTTONS_TOP_MARGIN = 12;

    public IntegrationTab(Class dialogModelClass, int index) {
        super(null, dialogModelClass, index);
    }

    @Override
    public String getType() {
        return TAB_TYPE;
    }

    @Override
    public String getTitle() {
        return messages.get("IntegrationTab.Title");
    }

    @Override
    protected JPanel buildComponent() {
        // Those four factory types are filtered out here, so only the remaining registered import
        // methods become buttons.
        List<Integration> integrations = ApplicationEnvironment.getSoapUICore().getFactoryRegistry().getFactories(ImportMethodFactory.class).stream()
                        .filter(factory -> !(factory instanceof SwaggerImportMethodFactory)
                                && !(factory instanceof WadlImportMethodFactory)
                                && !(factory instanceof WsdlImportMethodFactory)
                                && !(factory instanceof GraphQLImportMethodFactory))
                        .map(ImportMethodFactory::createNewImportMethod)
                        .map(method -> new Integration() {
                            public Action getAction() {
                                // Each call builds a new action; clicking it sends the launch
                                // event, then calls the import action with the workspace and a
                                // null second argument.
                                AbstractAction action = new AbstractAction() {
                                    @Override
                                    public void actionPerformed(ActionEvent actionEvent) {
                                        Analytics.getAnalyticsManager().trackEvent(new LaunchIntegrationEvent(getLabel()));
                                        method.getImportAction().perform((WorkspaceImpl)ApplicationEnvironment.getWorkspace(), null);
                                    }
                                };
                                action.putValue(AbstractAction.NAME, getLabel());

                                return action;
                            }

                            @Override
                            public String getLabel() {
                                String label = method.getLabel();
                                if (label == null) {
                                    return null;
                                }
                                // The prefix check ignores case; for example "Import from Foo"
                                // loses its first 11 characters to become " Foo", which trims to
                                // "Foo".
                                if (label.toLowerCase().startsWith("import from")) {
                                    label = label.substring("import from".length()).trim();
                                }
                                return label;
                            }
                        })
                        .collect(Collectors.toList());

        // Sorts by case-sensitive label order; if either label is null, the pair compares as
        // equal.
        integrations.sort(new Comparator<Integration>() {
            @Override
            public int compare(Integration integration1, Integration integration2) {
                String label1 = integration1.getLabel();
                String label2 = integration2.getLabel();
                if (label1 != null && label2 != null) {
                    return label1.compareTo(label2);
                } else {
                    return 0;
                }
            }
        });
        List<JButton> integrationButtons = new ArrayList<>();
        for (Integration integration : integrations) {
            JButton button = ButtonFactory.createLinkButton(integration.getAction());
            button.setText(integration.getLabel());
            integrationButtons.add(button);
        }

        // Vertical flow that stacks the title, the "import from" label and the scroll pane, each
        // filling the width.
        JPanel mainPanel = new JPanel(new MigLayout("flowy, fillx", "0[fill]0", "0[16]20[16]16[]0"));

        JLabel titleLabel = buildLabel(messages.get("IntegrationTab.Label.Title"));
        JLabel importFromLabel = buildLightLabel(messages.get("IntegrationTab.Label.ImportFrom"));
        JPanel buttonsPanel = new JPanel(new MigLayout("wrap", "0[]100[]0", "0[]0"));
        JPanel leftButtonsPanel = new JPanel(new MigLayout("wrap", "0[]0", "0[]" + BUTTONS_TOP_MARGIN));
        leftButtonsPanel.setBorder(null);
        JPanel rightButtonsPanel = new JPanel(new MigLayout("wrap", "0[]0", "0[]" + BUTTONS_TOP_MARGIN));
        rightButtonsPanel.setBorder(null);
        JScrollPane scrollPane = new CommonJScrollPane(buttonsPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setBorder(null);

        double singleButtonHeight;
        double integrationButtonsHeight;
        if (integrationButtons.size() > 0) {
            // Every button is taken to be as tall as the first button plus the row gap, and the
            // total height is that figure times the button count.
            singleButtonHeight = integrationButtons.get(0).getPreferredSize().getHeight() + BUTTONS_TOP_MARGIN;
            integrationButtonsHeight = singleButtonHeight * integrationButtons.size();
        } else {
            singleButtonHeight = 0;
            integrationButtonsHeight = 0;
        }

        double halfIntegrationButtonsHeightPlusMargin;
        // Long lists are split near half their height plus one button; shorter lists fill the left
        // column up to the fixed minimum first.
        if (integrationButtonsHeight/2 > INTEGRATIONS_LIST_HEIGHT) {
            halfIntegrationButtonsHeightPlusMargin = integrationButtonsHeight/2 + singleButtonHeight;
        } else {
            halfIntegrationButtonsHeightPlusMargin = INTEGRATIONS_LIST_HEIGHT;
        }

        double sum = 0;
        for (JButton button : integrationButtons) {
            sum += singleButtonHeight;
            // Buttons go left until the running height reaches the threshold. For example, 20
            // buttons 18 high give 30 each and 600 in total; half is 300, which exceeds 260, so
            // the threshold is 330 and the split is 10 left and 10 right. With 9 buttons the
            // threshold is 260, so 8 go left and 1 goes right.
            if (sum >= halfIntegrationButtonsHeightPlusMargin) {
                rightButtonsPanel.add(button);
            } else {
                leftButtonsPanel.add(button);
            }
        }

        buttonsPanel.add(leftButtonsPanel);
        buttonsPanel.add(rightButtonsPanel);

        mainPanel.add(titleLabel);
        mainPanel.add(importFromLabel);
        mainPanel.add(scrollPane);

        return mainPanel;
    }

    @Override
    public String getHelpUrl() {
        return INTEGRATIONS_HELP_URL;
    }

    @Override
    public String getHelpLink(){
        return messages.get("IntegrationTab.HelpLink");
    }

    /**
     * Pairs the display label from Labeled with the action that a link button fires.
     */
    private interface Integration extends Labeled {

        Action getAction();
    }
}
