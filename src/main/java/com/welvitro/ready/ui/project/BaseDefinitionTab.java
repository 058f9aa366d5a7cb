/*
 * Supplies the shared definition tab: a type combo box filled from a DefinitionRegistry, a URL
 * file field, an optional project-name field and a collapsible advanced-options panel. Choosing a
 * type goes through updateDefinitionComboBox, which sets the URL field, the project name and the
 * options panel from that Definition. Subclasses build the panels they need and then call load,
 * which selects the saved type or the first one; save writes the type and the expansion state
 * back. createProject and addApi check the input and pass the work to the selected Definition.
 */
package com.welvitro.ready.ui.project;

import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.model.settings.Settings;
import com.eviware.soapui.support.CancelException;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.ModelItemNamer;
import com.eviware.soapui.support.SilentApiImporterFacade;
import com.eviware.soapui.support.StringUtils;
import com.eviware.soapui.support.UISupport;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.core.Logging;
import com.welvitro.ready.ui.project.definitions.Definition;
import com.welvitro.ready.ui.project.definitions.DefinitionRegistry;
import com.welvitro.soapui.ui.components.FileField;
import com.welvitro.soapui.ui.components.TogglePanel;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.annotation.Nonnull;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

public abstract class BaseDefinitionTab extends BaseTab {
    private static final MessageSupport messages = MessageSupport.getMessages(BaseDefinitionTab.class);

    private static final String TAB_TYPE = "definition";

    /**
     * These suffixes are appended to the settings prefix, so a prefix of Foo gives the key
     * Foo@definitionType.
     */
    private static final String DEFINITION_TYPE_SETTING = "@definitionType";
    private static final String OPTIONS_EXPANDED_SETTING = "@optionsExpanded";

    /**
     * This stays null unless buildProjectNamePanel ran. updateDefinitionComboBox checks for null,
     * so tabs without a name panel can still change type.
     */
    private JTextField projectNameTextField;
    private JComboBox<Definition> definitionComboBox;
    private FileField definitionUrlFileField;
    private TogglePanel advancedOptionsPanel;

    /**
     * Set by buildDefinitionPanel. load treats null as the panel not yet built and does nothing.
     */
    private DefinitionRegistry definitionRegistry;

    public BaseDefinitionTab(WsdlProject project, Class dialogModelClass, int tabIndex) {
        super(project, dialogModelClass, tabIndex);
    }

    @Override
    public String getType() {
        return TAB_TYPE;
    }

    @Override
    public String getTitle() {
        return messages.get("DefinitionTab.Title");
    }

    @Override
    public String getHelpLink() {
        return messages.get("DefinitionTab.HelpLink");
    }

    JPanel buildProjectNamePanel() {
        JPanel projectNamePanel = new JPanel(new MigLayout("", "0[grow, fill]0", "0[]4[]0"));
        projectNamePanel.add(buildLightLabel(messages.get("DefinitionTab.Label.ProjectName")), "wrap");
        String defaultProjectName = ModelItemNamer.getUniqueProjectName(messages.get("DefinitionTab.TextField.ProjectName.Hint"));
        // The name returned by getUniqueProjectName is placed as real, editable text, not as a
        // hint.
        projectNameTextField = buildProjectNameTextField(defaultProjectName);
        projectNamePanel.add(projectNameTextField);
        return projectNamePanel;
    }

    JPanel buildAdvancedOptionsPanel() {
        JPanel advancedOptionsContainer = new JPanel(new MigLayout("",
                "0[grow, fill]0",
                "0[grow, fill]0"));
        advancedOptionsPanel = new TogglePanel(messages.get("DefinitionTab.Label.AdvancedOptions"));
        advancedOptionsContainer.add(advancedOptionsPanel);

        return advancedOptionsContainer;
    }

    JPanel buildDefinitionPanel() {
        JPanel panel = new JPanel(new MigLayout("wrap",
                "0[]0",
                "0[]4[]20[]4[]0"));

        panel.add(buildLightLabel(messages.get("DefinitionTab.Label.DefinitionType")));

        definitionComboBox = buildComboBox();
        definitionRegistry = new DefinitionRegistry();
        for (Definition definition : definitionRegistry.getDefinitions()) {
            definitionComboBox.addItem(definition);
        }

        definitionComboBox.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent event) {
                // Only SELECTED events are handled. The DESELECTED event for the previous item is
                // ignored, so each change runs one update.
                if (event.getStateChange() == ItemEvent.SELECTED) {
                    Definition definition = (Definition) event.getItem();
                    updateDefinitionComboBox(definition);
                }
            }
        });

        // Enter is bound only when the subclass supplies an action.
        registerComboboxEnterKeyAction(definitionComboBox);

        // The MigLayout w ...! constraint fixes the width: 245 pixels with a 4 pixel left gap on
        // macOS, and 225 on other platforms.
        String widthConstraints = UISupport.isMac() ? "w 245!, gapleft 4" : "w 225!";
        panel.add(definitionComboBox, widthConstraints);
        panel.add(buildLightLabel(messages.get("DefinitionTab.Label.Url")));

        // The hint lists each supported importer format joined by commas; formats A and B give "A,
        // B".
        String supportedFormats = String.join(", ", SilentApiImporterFacade.getSupportedFormatNames());
        String definitionUrlHint = messages.get("DefinitionTab.TextField.Url.Hint", supportedFormats);
        definitionUrlFileField = buildFileField(definitionUrlHint, null);

        panel.add(definitionUrlFileField, "pushx, growx");

        return panel;
    }

    private void updateDefinitionComboBox(Definition definition) {
        // Applies the selected definition to the fields on the event dispatch thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (projectNameTextField != null) {
                    String defaultProjectName = definition.getDefaultProjectName();
                    // A name the user typed is replaced by the type's default whenever the type
                    // changes; text that already equals the default is left alone.
                    if (!projectNameTextField.getText().equals(defaultProjectName)) {
                        projectNameTextField.setText(defaultProjectName);
                    }
                }
                // Re-selecting the item that is already selected raises no new SELECTED event, so
                // this does not loop back through the listener. It matters when load picks the
                // type.
                definitionComboBox.setSelectedItem(definition);
                definitionUrlFileField.setTitle(definition.getOpenDialogTitle());
                definitionUrlFileField.setFileType(definition.getOpenDialogFileType());
                definitionUrlFileField.setHintText(messages.get("DefinitionTab.Hint.SupportedDefinitions") + " " + definition.getSupportedDefinitions());
                definitionUrlFileField.setExtensions(definition.getOpenDialogExtensions());
                // The options panel is built with the class-based prefix, so its settings share
                // the tab's key namespace.
                advancedOptionsPanel.setContentPanel(definition.getOptionsPanel(getSettingsPrefix()));
            }
        });
    }

    /**
     * Creates a project from the definition specified by the current settings.
     *
     * @return If the project was created
     */
    public boolean createProject() {
        Definition definition = getSelectedDefinition();

        // The name and then the URL are trimmed and checked. The first empty one shows its error
        // and returns false before anything is created.
        String projectName = projectNameTextField.getText().trim();
        if (StringUtils.isNullOrEmpty(projectName)) {
            UISupport.showErrorMessage(messages.get("DefinitionTab.Error.ProjectNameIsEmpty"));
            return false;
        }

        @Nonnull String url = definitionUrlFileField.getText().trim();
        if (StringUtils.isNullOrEmpty(url)) {
            UISupport.showErrorMessage(messages.get("DefinitionTab.Error.DefinitionUrlIsEmpty"));
            return false;
        }

        return definition.createProject(projectName, url);
    }

    Definition getSelectedDefinition() {
        return (Definition) definitionComboBox.getSelectedItem();
    }

    String getDefinitionUrl() {
        return definitionUrlFileField.getText();
    }

    @Override
    public void load(String settingsPrefix) {
        if (definitionRegistry == null) {
            return;
        }

        Settings settings = ApplicationEnvironment.getSettings();
        Definition definition = null;

        // A missing key and a type the registry does not know both fall back to the first
        // registered definition.
        String definitionType = settings.getString(settingsPrefix + DEFINITION_TYPE_SETTING, null);
        if (definitionType != null) {
            definition = definitionRegistry.getDefinition(definitionType);
        }

        if (definition == null) {
            definition = definitionRegistry.getDefinitions().get(0);
        }

        // The combo update is deferred, but expansion and the options panel are applied at once;
        // the deferred run then sets the options panel again.
        updateDefinitionComboBox(definition);
        advancedOptionsPanel.setExpanded(settings.getBoolean(settingsPrefix + OPTIONS_EXPANDED_SETTING, false));
        advancedOptionsPanel.setContentPanel(definition.getOptionsPanel(getSettingsPrefix()));
    }

    @Override
    public void save(String settingsPrefix) {
        // Nothing is written when no type is selected. Otherwise the definition stores its own
        // options first, and then the type name and expansion flag are saved.
        Definition definition = (Definition) definitionComboBox.getSelectedItem();
        if (definition == null)
            return;

        definition.save(getSettingsPrefix());

        Settings settings = ApplicationEnvironment.getSettings();
        settings.setString(settingsPrefix + DEFINITION_TYPE_SETTING, definition.getDefinitionType().getName());
        settings.setBoolean(settingsPrefix + OPTIONS_EXPANDED_SETTING, advancedOptionsPanel.isExpanded());
    }

    /**
     * Imports the defined url.
     *
     * @return If api was successfully imported.
     */
    public boolean addApi(Definition definition, @Nonnull String url) {
        // A CancelException is caught and control reaches return true. Any other exception shows
        // an error, is logged and returns false.
        try {
            definition.addApi(getProject(), url);

        } catch (CancelException ignored) {
        } catch (Exception ex) {
            UISupport.showErrorMessage(messages.get("BaseDefinitionTab.Error.Import"));
            Logging.logError(ex ,ex.getMessage());
            return false;
        }

        return true;
    }
}
