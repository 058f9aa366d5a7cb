/*
 * Imports Swagger or OpenAPI definitions into a new project and lets the user choose a default
 * media type for the import. buildOptionsPanel creates the media-type field and fills it from
 * settings. It must run before addApi, createProject, load or save, because they all read or write
 * that field. createProject creates the project, calls addApi, and then sends an analytics event
 * built from the import. The field definitionVersion carries the detected spec version from addApi
 * to that event. On any exception, the error is shown and the new project is removed.
 */
package com.welvitro.ready.ui.project.definitions;

import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.impl.actions.SilentApiImporterFactory;
import com.eviware.soapui.impl.actions.SilentSwaggerApiImporterFactory;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.support.PathUtils;
import com.eviware.soapui.model.settings.Settings;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.types.StringList;
import com.welvitro.analytics.Analytics;
import com.welvitro.analytics.impl.events.newprojectwizard.CreateProjectFromOASEvent;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.ui.project.BaseTab;
import com.welvitro.soapui.ui.components.textfield.TextField;
import com.welvitro.swagger.OpenAPI3Importer;
import com.welvitro.swagger.Swagger1XApiDeclarationImporter;
import com.welvitro.swagger.Swagger1XResourceListingImporter;
import com.welvitro.swagger.Swagger2Importer;
import com.welvitro.swagger.SwaggerImporter;
import com.welvitro.swagger.SwaggerUtils;

import java.awt.Dimension;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class SwaggerDefinition extends DefinitionBase {
    private static final MessageSupport messages = MessageSupport.getMessages(SwaggerDefinition.class);

    private static final String SWAGGER_IMPORT_FILE_FILTER = "Swagger/OAS";
    private static final String DEFAULT_MEDIA_TYPE_SETTING = "@defaultMediaType";
    private static final int DEFAULT_MEDIA_TYPE_TEXT_FIELD_WIDTH = 180;
    private static final int DEFAULT_MEDIA_TYPE_TEXT_FIELD_HEIGHT = 24;

    private TextField defaultMediaTypeTextField;
    /**
     * Set only by addApi. If the importer matches none of its checks, the field keeps its value,
     * which is 0.0 until the first match.
     */
    private double definitionVersion = 0.0;

    @Override
    public void addApi(@Nonnull WsdlProject project, @Nonnull String definition) throws Exception {
        File file = new File(definition);
        // A path to an existing file is converted to a file URL. Any other string is passed on as
        // is, so it is treated as a URL.
        if (file.exists()) {
            definition = file.toURI().toURL().toString();
        }

        // The importer is chosen by SwaggerUtils for this definition. The text field's value
        // becomes the default media type of the import.
        SwaggerImporter swaggerImporter = SwaggerUtils.importSwaggerFromUrl(project, definition, defaultMediaTypeTextField.getText());
        // Both 1.x importers, resource listing and API declaration, are reported as version 1.1.
        if (swaggerImporter instanceof Swagger1XResourceListingImporter || swaggerImporter instanceof Swagger1XApiDeclarationImporter) {
            definitionVersion = 1.1;
        } else if (swaggerImporter instanceof Swagger2Importer) {
            definitionVersion = 2.0;
        } else if (swaggerImporter instanceof OpenAPI3Importer) {
            definitionVersion = 3.0;
        }
    }

    @Override
    @Nullable
    protected JPanel buildOptionsPanel(String settingsPrefix) {
        JPanel optionsPanel = new JPanel(new MigLayout("wrap",
                                                       "0[grow, fill]0",
                                                       "0[]4[]0"));

        optionsPanel.add(BaseTab.buildLightLabel(messages.get("SwaggerDefinition.Option.DefaultMediaType")));

        defaultMediaTypeTextField = new TextField();
        Dimension size = new Dimension(DEFAULT_MEDIA_TYPE_TEXT_FIELD_WIDTH, DEFAULT_MEDIA_TYPE_TEXT_FIELD_HEIGHT);
        defaultMediaTypeTextField.setPreferredSize(size);
        defaultMediaTypeTextField.setMaximumSize(size);
        optionsPanel.add(defaultMediaTypeTextField);

        // load runs only after the text field exists, because it writes into that field.
        load(settingsPrefix);

        return optionsPanel;
    }

    @Override
    public boolean createProject(String projectName, String definition) {
        WorkspaceImpl workspace = (WorkspaceImpl) ApplicationEnvironment.getWorkspace();
        // This is computed before the project exists, so it reflects only the name the user
        // entered.
        boolean isProjectNameChanged = isProjectNameChanged(projectName);
        WsdlProject project = null;
        try {
            project = workspace.createProject(projectName, null);
            if (project == null) {
                return false;
            }
            addApi(project, definition);
            // The event is sent only after addApi succeeds, so definitionVersion already holds
            // this import's version. The last flag is true whenever the media type differs from
            // "application/json", including an empty field.
            Analytics.getAnalyticsManager().trackEvent(new CreateProjectFromOASEvent(definitionVersion,
                                                                                     isProjectNameChanged,
                                                                                     PathUtils.isFilePath(definition),
                                                                                     !"application/json".equals(defaultMediaTypeTextField.getText())));
        } catch (Exception e) {
            UISupport.showErrorMessage(e);
            if (project != null) {
                workspace.removeProject(project);
            }
            return false;
        }
        return true;
    }

    @Override
    public DefinitionType getDefinitionType() {
        return DefinitionType.SWAGGER;
    }

    @Override
    public Map<String, StringList> getOpenDialogExtensions() {
        Map<String, StringList> openDialogExtensionsMap = new HashMap<>();
        openDialogExtensionsMap.put(SWAGGER_IMPORT_FILE_FILTER, new StringList(new String[]{"yml", "json", "yaml"}));
        return openDialogExtensionsMap;
    }

    @Override
    public String getOpenDialogFileType() {
        return messages.get("SwaggerDefinition.OpenDialog.FileType");
    }

    @Override
    public String getOpenDialogTitle() {
        return messages.get("SwaggerDefinition.OpenDialog.Title");
    }

    @Override
    public String getSupportedDefinitions() {
        SilentApiImporterFactory factory = findImporterFactory(SilentSwaggerApiImporterFactory.class);
        // If no Swagger importer factory is found, this fixed list of formats is shown instead.
        return factory != null ? factory.getFormatName() : "Swagger 1.x/2.0, OAS 3.0";
    }

    @Override
    public void load(String settingsPrefix) {
        Settings settings = ApplicationEnvironment.getSettings();
        // With a prefix "P", the key is "P@defaultMediaType". When no value has been stored, the
        // field falls back to "application/json", which matches the value the analytics flag
        // treats as the default.
        defaultMediaTypeTextField.setText(
                settings.getString(settingsPrefix + DEFAULT_MEDIA_TYPE_SETTING, "application/json"));
    }

    @Override
    public void save(String settingsPrefix) {
        // The value is trimmed before it is saved. The field itself is not trimmed, so addApi may
        // still receive surrounding spaces during the current session.
        ApplicationEnvironment.getSettings()
                .setString(settingsPrefix + DEFAULT_MEDIA_TYPE_SETTING, defaultMediaTypeTextField.getText().trim());
    }

    @Override
    protected String getDefaultProjectBaseName() {
        return messages.get("WadlDefinition.DefaultProjectName");
    }
}
