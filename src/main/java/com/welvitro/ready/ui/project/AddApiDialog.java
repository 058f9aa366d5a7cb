package com.welvitro.ready.ui.project;

import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.welvitro.analytics.Analytics;
import com.welvitro.analytics.impl.events.project.adding.CancelEvent;

/**
 * Tabbed dialog for adding an API to a project.
 */
public class AddApiDialog extends TabbedDialog {
    /**
     * Constructor
     *
     * @param project the project the API is added to
     */
    public AddApiDialog(WsdlProject project) {
        super(new AddApiDialogModel(project));
    }

    @Override
    void onCancel() {
        // The cancel is recorded with the title of the tab that is selected at the moment of
        // cancelling.
        Analytics.getAnalyticsManager().trackEvent(new CancelEvent(getSelectedTabTitle()));
    }
}
