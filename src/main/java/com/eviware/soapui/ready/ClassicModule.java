/*
 * Provides a module whose panel is built lazily from the workspace, the license service factory
 * and the context-menu actions. The first call to getPanel or getModulePanel assembles the panel
 * through its builder, with one starter page per license type. Later calls return the same
 * instance. The module reports a fixed id and the classic module type.
 */
package com.eviware.soapui.ready;

import com.eviware.soapui.SoapUIActionListBuilder;
import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;
import com.eviware.soapui.support.action.swing.ActionListBuilderProvider;
import com.eviware.soapui.ui.StarterPage;
import com.welvitro.ready.core.module.ModuleType;
import com.welvitro.ready.core.module.ReadyApiModule;
import com.welvitro.ready.license.LicenseManagerServiceFactory;
import com.welvitro.ready.license.module.ModuleLicenseType;
import com.welvitro.ready.license.protection.LicensedModule;
import com.welvitro.ready.ui.ReadyApiUi;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The classic module: the navigator, the desktop and the main toolbar in one panel.
 */
public class ClassicModule implements ReadyApiModule {
    /**
     * Also passed as the name when the panel is built.
     */
    public static final String MODULE_NAME = "Classic";

    private final Workspace workspace;
    private final LicenseManagerServiceFactory licenseServiceFactory;
    private final List<AbstractSoapUIAction<?>> actions;
    /**
     * Null until the first getPanel call.
     */
    private ClassicModulePanel panel;

    /**
     * The actions are those that the navigator's context menus offer.
     */
    public ClassicModule(Workspace workspace, LicenseManagerServiceFactory licenseServiceFactory, List<AbstractSoapUIAction<?>> actions) {
        this.workspace = workspace;
        this.licenseServiceFactory = licenseServiceFactory;
        this.actions = actions;
    }

    /**
     * Built on the first call, so that the module can be made the active one before the panel
     * selects the workspace.
     */
    public ClassicModulePanel getPanel() {
        if (panel == null) {
            // An EnumMap with every license type as a key, each page titled "Starter Page" and
            // given the type's constant name.
            Map<ModuleLicenseType, StarterPage> starterPages = new EnumMap<>(ModuleLicenseType.class);
            for (ModuleLicenseType type : ModuleLicenseType.values()) {
                starterPages.put(type, new StarterPage("Starter Page", type.name()));
            }
            // The panel gets a new UI object, panel builder registry and action list builder of
            // its own, and the list builder wraps the actions given to the constructor.
            panel = ClassicModulePanel.builder(workspace)
                    .withReadyApiUi(new ReadyApiUi())
                    .withPanelBuilderRegistry(new ReadyApiPanelBuilderRegistry())
                    .withStarterPages(starterPages)
                    .withLicensedModule(LicensedModule.SoapUIPro)
                    .withLicenseServiceFactory(licenseServiceFactory)
                    .withActionListBuilderProvider(new ActionListBuilderProvider(actions, new SoapUIActionListBuilder()))
                    .build(MODULE_NAME);
        }
        return panel;
    }

    @Override
    public ModulePanel getModulePanel() {
        // Delegates to getPanel, so both getters share the one lazily built panel.
        return getPanel();
    }

    @Override
    public String getId() {
        // A fixed id, the same for every instance.
        return "ClassicModule";
    }

    @Override
    public ModuleType getModuleType() {
        return ModuleType.CLASSIC;
    }
}
