// Stand-in for the host program: provides the actions of the model items' context menus.
package com.eviware.soapui.support.action.swing;

import com.eviware.soapui.SoapUIActionListBuilder;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;

import java.util.List;

public class ActionListBuilderProvider {
    private final List<? extends AbstractSoapUIAction<?>> actions;
    private final SoapUIActionListBuilder actionListBuilder;

    public ActionListBuilderProvider(List<? extends AbstractSoapUIAction<?>> actions, SoapUIActionListBuilder actionListBuilder) {
        this.actions = actions;
        this.actionListBuilder = actionListBuilder;
    }

    public List<AbstractSoapUIAction<?>> getActions(ModelItem modelItem) {
        return actionListBuilder.buildActions(modelItem, actions);
    }
}
