/*
 * Provides the definition tab that adds an API to the existing project. Its layout stacks the
 * definition panel above the advanced options and then restores saved settings. submit imports the
 * URL and closes the window on success; pressing Enter on the definition combo box also calls it.
 */
package com.welvitro.ready.ui.project;

import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.StringUtils;
import com.eviware.soapui.support.UISupport;
import com.welvitro.analytics.Analytics;
import com.welvitro.analytics.impl.events.project.adding.AddDefinitionEvent;
import com.welvitro.ready.ui.project.definitions.Definition;

import java.awt.event.ActionListener;

import javax.annotation.Nullable;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

class AddApiDefinitionTab extends BaseDefinitionTab {

	private static final MessageSupport messages = MessageSupport.getMessages(AddApiDefinitionTab.class);
	private static final String HELP_URL = "https://help.example/docs/apis/add.html#definition";

	AddApiDefinitionTab(WsdlProject project, Class dialogModelClass, int tabIndex) {
		super(project, dialogModelClass, tabIndex);
	}

	void submit() {
		Definition definition = getSelectedDefinition();
		Analytics.getAnalyticsManager().trackEvent(new AddDefinitionEvent(definition.getDefinitionType().toAnalyticsType()));

		// Trimming first makes a URL of only spaces count as empty, which stops it before any
		// import.
		String url = getDefinitionUrl().trim();
		if (StringUtils.isNullOrEmpty(url)) {
			UISupport.showErrorMessage(messages.get("DefinitionTab.Error.DefinitionUrlIsEmpty"));
			return;
		}

		boolean apiAdded = addApi(definition, url);
		if (apiAdded) {
			closeParentWindow();
		}
	}

	@Override
	protected JPanel buildComponent() {
		JPanel panel = new JPanel(new MigLayout("wrap",
				"0[grow, fill]0",
				"0[]20[]0"));
		panel.add(buildDefinitionPanel());
		panel.add(buildAdvancedOptionsPanel());
		// load must follow both build calls. It returns early until buildDefinitionPanel has
		// created the registry, and it uses the advanced options panel.
		load(getSettingsPrefix());
		return panel;
	}

	@Override
	public String getHelpUrl() {
		return HELP_URL;
	}

	@Override
	@Nullable
	public ActionListener getComboboxEnterKeyAction() {
		// Returning a listener here makes the base class bind Enter on the definition combo box to
		// submit.
		return event -> submit();
	}
}
