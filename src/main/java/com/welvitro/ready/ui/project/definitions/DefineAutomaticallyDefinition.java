/*
 * Creates a project from a definition whose format is detected by SilentApiImporterFacade instead
 * of being chosen by the user. createProject makes an empty workspace project and passes it to
 * addApi. addApi turns a file path into a URL, imports the APIs and reports the detected
 * definition type to analytics. If anything fails, the new project is removed from the workspace
 * again. A CancelException does this silently, while other exceptions also show an error dialog
 * and are logged.
 */
package com.welvitro.ready.ui.project.definitions;

import com.eviware.soapui.analytics.AnalyticsUtils;
import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.impl.rest.AbstractRestService;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.support.PathUtils;
import com.eviware.soapui.model.iface.Interface;
import com.eviware.soapui.support.CancelException;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.SilentApiImporterFacade;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.types.StringList;
import com.welvitro.analytics.Analytics;
import com.welvitro.analytics.impl.events.newprojectwizard.CreateProjectFromAutoDefinition;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.core.Logging;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Handler for auto-discovering of definition type for supported API formats
 */
public class DefineAutomaticallyDefinition extends DefinitionBase {
    private static final MessageSupport messages = MessageSupport.getMessages(DefineAutomaticallyDefinition.class);
    private static final String ALL_FILES_EXTENSION = "*";
    private static final String URL_SPACE = "%20";
    private static final String GRAPHQL_TYPE = "GRAPHQL";

    @Override
    public DefinitionType getDefinitionType() {
        return DefinitionType.DEFINE_AUTOMATICALLY;
    }

    @Override
    public String getSupportedDefinitions() {
        // Lists every format the facade can import, joined with ", ".
        return String.join(", ", SilentApiImporterFacade.getSupportedFormatNames());
    }

    @Override
    public String getOpenDialogTitle() {
        return messages.get("DefineAutomaticallyDefinition.OpenDialog.Title");
    }

    @Override
    public String getOpenDialogFileType() {
        return messages.get("DefineAutomaticallyDefinition.OpenDialog.FileType");
    }

    @Override
    public Map<String, StringList> getOpenDialogExtensions() {
        Map<String, StringList> openDialogExtensionsMap = new HashMap<>();
        // A single "*" filter lets the open dialog accept any file, because the format is detected
        // only after the file is chosen.
        openDialogExtensionsMap.put(ALL_FILES_EXTENSION, new StringList(new String[]{ALL_FILES_EXTENSION}));
        return openDialogExtensionsMap;
    }

    @Override
    @Nullable
    protected JPanel buildOptionsPanel(String settingsPrefix) {
        JPanel optionsPanel = new JPanel(new MigLayout("wrap",
                                                       "0[grow, fill]0",
                                                       "0[]4[]0"));
        optionsPanel.add(new JLabel("No advanced options for this type of definition"));
        return optionsPanel;
    }

    @Override
    public boolean createProject(String projectName, String definition) {
        WorkspaceImpl workspace = (WorkspaceImpl) ApplicationEnvironment.getWorkspace();
        WsdlProject project = null;
        try {
            project = workspace.createProject(projectName, null);
            // When the workspace returns no project, nothing was created, so there is nothing to
            // undo.
            if (project == null) {
                return false;
            }
            addApi(project, definition);
        } catch (CancelException e) {
            // A cancel during import counts as a failure without any message, but the half-built
            // project is still removed.
            if (project != null) {
                workspace.removeProject(project);
            }
            return false;
        } catch (Exception e) {
            UISupport.showErrorMessage(messages.get("DiscoverRestResourcesProAction.SelectDefinition.ImportError"));
            Logging.logError(e, e.getMessage());
            if (project != null) {
                workspace.removeProject(project);
            }
            return false;
        }
        return true;
    }

    @Override
    public void addApi(@Nonnull WsdlProject project, @Nonnull String definition) throws Exception {
        UISupport.select(project);
        if (PathUtils.isFilePath(definition)) {
            // Spaces in the converted path are replaced with %20 before the string is parsed as a
            // URL.
            definition = PathUtils.ensureFilePathIsUrl(definition).replaceAll(" ", URL_SPACE);
        }
        // Only the first imported interface is used for the analytics type. If the import returns
        // nothing, indexing element 0 throws, and createProject then shows the error and removes
        // the project.
        Interface apiInterface = (Interface) SilentApiImporterFacade
                .importApis(new URL(definition), project).toArray()[0];

        String definitionType;
        if (apiInterface instanceof AbstractRestService) {
            definitionType = AnalyticsUtils.getRestDefinitionType((AbstractRestService) apiInterface);
        } else {
            // The interface type is upper-cased before it is compared. "graphql" becomes "GRAPHQL"
            // and is then reported as "GraphQL", while any other type is reported in upper case.
            definitionType = apiInterface.getInterfaceType().toUpperCase();
            if (definitionType.equals(GRAPHQL_TYPE)) {
                definitionType = "GraphQL";
            }
        }

        Analytics.getAnalyticsManager().trackEvent(new CreateProjectFromAutoDefinition(definitionType));
    }
}
