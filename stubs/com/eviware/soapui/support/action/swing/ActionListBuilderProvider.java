// Stand-in for the host program: provides the actions of the model items' context menus.
package com.eviware.soapui.support.action.swing;

import com.eviware.soapui.SoapUIActionListBuilder;

import java.util.List;

public class ActionListBuilderProvider {
    private final List<?> actions;
    private final SoapUIActionListBuilder actionListBuilder;

    public ActionListBuilderProvider(List<?> actions, SoapUIActionListBuilder actionListBuilder) {
        this.actions = actions;
        this.actionListBuilder = actionListBuilder;
    }
}
