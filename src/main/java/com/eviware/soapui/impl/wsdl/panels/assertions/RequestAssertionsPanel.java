/*
 * Sets up the request assertions panel. The constructor passes fixed analytics action identifiers
 * to the base panel, and the learn-more and help link hooks are overridden as no-ops. The toolbar
 * is built as add and clone, then a separator, then remove, configure, and move up and down.
 */
package com.eviware.soapui.impl.wsdl.panels.assertions;

import com.eviware.soapui.analytics.ReadyApiActions;
import com.eviware.soapui.impl.wsdl.panels.teststeps.AssertionsPanel;
import com.eviware.soapui.model.testsuite.Assertable;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.swing.SwingActionDelegate;
import com.eviware.soapui.support.components.JXToolBar;
import com.welvitro.ready.license.action.EnterMissingLicenseAction;
import com.welvitro.ready.license.protection.LicensedModule;

public class RequestAssertionsPanel extends AssertionsPanel {

	public RequestAssertionsPanel( Assertable assertableHolder )
	{
		super(assertableHolder, true, ReadyApiActions.APPLY_ASSERTION, ReadyApiActions.CONFIGURE_ASSERTION,
	              ReadyApiActions.REMOVE_ASSERTION, ReadyApiActions.REMOVE_ASSERTIONS);
	}

	@Override
	protected void addLearnMoreLink()
	{

	}

	@Override
	protected void addHelpLink(JXToolBar toolbar)
	{

	}

	protected void addToolbarButtons(JXToolBar toolbar) {

		// The checker refuses only the Message Content Assertion, and only when
		// promptForLicenseIfNotPresent returns false; every other item is allowed.
		addAssertionAction.setAssertionChecker(new AddAssertionDialog.AssertionChecker() {
			@Override
			public boolean canAddAssertion(AbstractAssertionsFacade.AssertionItem item) {
				if (item.getName().equals("Message Content Assertion")
						&& !EnterMissingLicenseAction.promptForLicenseIfNotPresent(LicensedModule.SoapUIPro)) {
					return false;
				}

				return true;
			}
		});
		toolbar.addFixed( UISupport.createToolbarButton( addAssertionAction) );

		// The clone button is a delegate created from the action id and the assertable's model
		// item, with its own icon.
		toolbar.addFixed( UISupport.createToolbarButton( SwingActionDelegate.createDelegate("CloneAssertionsAction", getAssertable().getModelItem(), null, "/clone.png" )));

		toolbar.addVerticalSeparator();

		toolbar.addFixed( UISupport.createToolbarButton( removeAssertionAction) );
		toolbar.addFixed( UISupport.createToolbarButton( configureAssertionAction ));

		toolbar.addFixed( UISupport.createToolbarButton( moveAssertionUpAction) );
		toolbar.addFixed( UISupport.createToolbarButton( moveAssertionDownAction));
	}
}
