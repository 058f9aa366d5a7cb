// Stand-in for the host program: the assertions of an assertable, in order, with a toolbar to add, remove, configure and
// move them.
package com.eviware.soapui.impl.wsdl.panels.teststeps;

import com.eviware.soapui.analytics.Analytics;
import com.eviware.soapui.analytics.ReadyApiActions;
import com.eviware.soapui.impl.wsdl.panels.assertions.AddAssertionDialog;
import com.eviware.soapui.impl.wsdl.teststeps.WsdlMessageAssertion;
import com.eviware.soapui.model.testsuite.Assertable;
import com.eviware.soapui.support.components.JXToolBar;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.function.Consumer;

import javax.swing.AbstractAction;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class AssertionsPanel extends JPanel {
    private final Assertable assertable;
    private final JList<WsdlMessageAssertion> list = new JList<>();
    protected final AddAssertionAction addAssertionAction;
    protected final AbstractAction removeAssertionAction;
    protected final AbstractAction configureAssertionAction;
    protected final AbstractAction moveAssertionUpAction = selectedAction("Move Up", assertion -> getAssertable().moveAssertion(assertion, -1));
    protected final AbstractAction moveAssertionDownAction = selectedAction("Move Down", assertion -> getAssertable().moveAssertion(assertion, 1));

    public AssertionsPanel(Assertable assertable, boolean toolbar, ReadyApiActions addAction, ReadyApiActions configureAction,
            ReadyApiActions removeAction, ReadyApiActions removeAllAction) {
        super(new BorderLayout());
        this.assertable = assertable;
        addAssertionAction = new AddAssertionAction(addAction);
        removeAssertionAction = selectedAction("Remove", assertion -> {
            Analytics.trackAction(removeAction);
            assertable.removeAssertion(assertion);
        });
        configureAssertionAction = selectedAction("Configure", assertion -> {
            Analytics.trackAction(configureAction);
            assertion.configure();
        });
        add(new JScrollPane(list), BorderLayout.CENTER);
        if (toolbar) {
            JXToolBar bar = new JXToolBar();
            addToolbarButtons(bar);
            addHelpLink(bar);
            add(bar, BorderLayout.NORTH);
        }
        addLearnMoreLink();
        refresh();
    }

    private AbstractAction selectedAction(String name, Consumer<WsdlMessageAssertion> action) {
        return new AbstractAction(name) {
            @Override
            public void actionPerformed(ActionEvent event) {
                WsdlMessageAssertion selected = list.getSelectedValue();
                if (selected != null) {
                    action.accept(selected);
                    refresh();
                    list.setSelectedValue(selected, true);
                }
            }
        };
    }

    private void refresh() {
        list.setListData(assertable.getAssertionList().toArray(new WsdlMessageAssertion[0]));
    }

    public Assertable getAssertable() {
        return assertable;
    }

    protected void addToolbarButtons(JXToolBar toolbar) {
    }

    protected void addHelpLink(JXToolBar toolbar) {
    }

    protected void addLearnMoreLink() {
    }

    /**
     * Opens the add-assertion dialog, which adds only what its checker allows.
     */
    public class AddAssertionAction extends AbstractAction {
        private final ReadyApiActions analyticsAction;
        private AddAssertionDialog.AssertionChecker assertionChecker;

        AddAssertionAction(ReadyApiActions analyticsAction) {
            super("Add Assertion");
            this.analyticsAction = analyticsAction;
        }

        public void setAssertionChecker(AddAssertionDialog.AssertionChecker assertionChecker) {
            this.assertionChecker = assertionChecker;
        }

        @Override
        public void actionPerformed(ActionEvent event) {
            Analytics.trackAction(analyticsAction);
            new AddAssertionDialog(assertable, assertionChecker).setVisible(true);
            refresh();
        }
    }
}
