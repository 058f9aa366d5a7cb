package com.welvitro.ready.ui.project.definitions;

import com.eviware.soapui.impl.actions.SilentApiImporterFactory;
import com.eviware.soapui.support.ModelItemNamer;
import com.eviware.soapui.support.SilentApiImporterFacade;

import javax.annotation.Nullable;
import javax.swing.JPanel;

/**
 * What the definitions share: the options panel built once, the default project name, and no
 * settings of their own unless they say so.
 */
public abstract class DefinitionBase implements Definition {
    private JPanel optionsPanel;

    @Nullable
    protected abstract JPanel buildOptionsPanel(String settingsPrefix);

    @Override
    public JPanel getOptionsPanel(String settingsPrefix) {
        if (optionsPanel == null) {
            optionsPanel = buildOptionsPanel(settingsPrefix);
        }
        return optionsPanel;
    }

    protected String getDefaultProjectBaseName() {
        return "Project";
    }

    @Override
    public String getDefaultProjectName() {
        return ModelItemNamer.getUniqueProjectName(getDefaultProjectBaseName());
    }

    protected boolean isProjectNameChanged(String projectName) {
        return !projectName.equals(getDefaultProjectName());
    }

    /**
     * The registered importer factory of the type, or null.
     */
    @Nullable
    protected SilentApiImporterFactory findImporterFactory(Class<? extends SilentApiImporterFactory> type) {
        return SilentApiImporterFacade.getImporterFactories().stream().filter(type::isInstance).findFirst().orElse(null);
    }

    @Override
    public void load(String settingsPrefix) {
    }

    @Override
    public void save(String settingsPrefix) {
    }

    @Override
    public String toString() {
        return getDefinitionType().getLabel();
    }
}
