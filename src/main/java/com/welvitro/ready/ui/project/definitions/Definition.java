package com.welvitro.ready.ui.project.definitions;

import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.support.types.StringList;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.swing.JPanel;

/**
 * A kind of definition that an API is added from: how the user picks it and how it is imported.
 */
public interface Definition {
    DefinitionType getDefinitionType();

    String getDefaultProjectName();

    String getSupportedDefinitions();

    String getOpenDialogTitle();

    String getOpenDialogFileType();

    Map<String, StringList> getOpenDialogExtensions();

    JPanel getOptionsPanel(String settingsPrefix);

    void load(String settingsPrefix);

    void save(String settingsPrefix);

    boolean createProject(String projectName, String definition);

    void addApi(@Nonnull WsdlProject project, @Nonnull String definition) throws Exception;
}
