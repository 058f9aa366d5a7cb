package com.welvitro.ready.ui.actions.toolbar;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.support.UISupport;

/**
 * Extension of {@link com.welvitro.ready.ui.actions.toolbar.AbstractModalDialogToolbarAction} that disables action for models
 * <ul>
 * <li>if they are <b>null</b> or</li>
 * <li>if {@link com.eviware.soapui.impl.wsdl.WsdlProjectPro#isOpen()} returns {@code false} or</li>
 * <li>if {@link com.eviware.soapui.support.UISupport#getActiveModuleId()} is {@code StarterPageModule} </li>
 * </ul>
 */
public abstract class OpenProjectDependentModalDialogToolbarAction
		extends AbstractModalDialogToolbarAction<WsdlProjectPro> {

	private static final String STARTER_PAGE_MODULE_ID = "StarterPageModule";

	public OpenProjectDependentModalDialogToolbarAction(String name, String description) {
		super(name, description, WsdlProjectPro.class);
	}

	@Override
	public boolean shouldBeEnabledFor(WsdlProjectPro project) {
		// Enabled only for a non-null, open project while the starter page module is not the
		// active module.
		return project != null && project.isOpen() &&
				!STARTER_PAGE_MODULE_ID.equals(UISupport.getActiveModuleId());
	}

	@Override
	public WsdlProjectPro getTargetModelItem() {
		WsdlProjectPro selectedProject = super.getTargetModelItem();
		// Returns null instead of a project the action must not run on, so callers get the same
		// rule as shouldBeEnabledFor.
		return shouldBeEnabledFor(selectedProject) ? selectedProject : null;
	}
}
