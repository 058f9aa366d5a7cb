// Stand-in for the host program: finds a registered action by its id and binds it to a target as a Swing action. The host
// registers CloneAssertionsAction here, which copies the target's assertions under new names.
package com.eviware.soapui.support.action.swing;

import com.eviware.soapui.impl.wsdl.teststeps.WsdlMessageAssertion;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.testsuite.Assertable;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class SwingActionDelegate {
    private static final Map<String, AbstractSoapUIAction<ModelItem>> ACTIONS = Map.of("CloneAssertionsAction", new AbstractSoapUIAction<>(
            "Clone Assertions", "Copies the assertions") {
        @Override
        public void perform(ModelItem target, Object param) {
            Assertable assertable = (Assertable) target;
            for (WsdlMessageAssertion assertion : new ArrayList<>(assertable.getAssertionList())) {
                WsdlMessageAssertion copy = new WsdlMessageAssertion(assertion.getTypeId(), "Copy of " + assertion.getName());
                copy.setValue(assertion.getValue());
                assertable.addAssertion(copy);
            }
        }
    });

    public static Action createDelegate(String actionId, ModelItem target, Object param, String iconPath) {
        AbstractSoapUIAction<ModelItem> action = ACTIONS.get(actionId);
        return new AbstractAction(action.getName(), UISupport.createImageIcon(iconPath)) {
            @Override
            public void actionPerformed(ActionEvent event) {
                action.perform(target, param);
            }
        };
    }
}
