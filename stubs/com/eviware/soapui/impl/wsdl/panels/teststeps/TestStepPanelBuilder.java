// Stand-in for the host program: builds a test step's desktop panel: a request step's assertions, an assertion step's
// entries with an Add button (into the selected group, else into the step), else the step's
// table.
package com.eviware.soapui.impl.wsdl.panels.teststeps;

import com.eviware.soapui.impl.support.DefaultPanelBuilder;
import com.eviware.soapui.impl.wsdl.panels.assertions.AssertionTestStepAddDialog;
import com.eviware.soapui.impl.wsdl.panels.assertions.RequestAssertionsPanel;
import com.eviware.soapui.impl.wsdl.teststeps.AssertionTestStep;
import com.eviware.soapui.impl.wsdl.teststeps.WsdlTestStep;
import com.eviware.soapui.impl.wsdl.teststeps.assertions.GroupAssertion;
import com.eviware.soapui.impl.wsdl.teststeps.assertions.support.AssertionEntry;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.ui.desktop.DesktopPanel;
import com.eviware.soapui.ui.support.ModelItemDesktopPanel;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class TestStepPanelBuilder extends DefaultPanelBuilder {
    public TestStepPanelBuilder() {
        super(true);
    }

    @Override
    public DesktopPanel buildDesktopPanel(ModelItem modelItem) {
        WsdlTestStep step = (WsdlTestStep) modelItem;
        if (step instanceof AssertionTestStep) {
            return new ModelItemDesktopPanel(step, buildEntriesPanel((AssertionTestStep) step));
        } else if (step.getType().endsWith("request")) {
            return new ModelItemDesktopPanel(step, new RequestAssertionsPanel(step));
        }
        return super.buildDesktopPanel(modelItem);
    }

    private static JPanel buildEntriesPanel(AssertionTestStep step) {
        JList<AssertionEntry> entries = new JList<>();
        Runnable refresh = () -> {
            List<AssertionEntry> all = new ArrayList<>();
            for (AssertionEntry entry : step.getEntries()) {
                all.add(entry);
                if (entry.getAssertion() instanceof GroupAssertion) {
                    all.addAll(((GroupAssertion) entry.getAssertion()).getEntries());
                }
            }
            entries.setListData(all.toArray(new AssertionEntry[0]));
        };
        refresh.run();
        JButton add = new JButton("Add");
        add.addActionListener(event -> {
            AssertionEntry selected = entries.getSelectedValue();
            boolean group = selected != null && selected.getAssertion() instanceof GroupAssertion;
            new AssertionTestStepAddDialog(step, group ? selected : step).setVisible(true);
            refresh.run();
        });
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(add, BorderLayout.NORTH);
        panel.add(new JScrollPane(entries), BorderLayout.CENTER);
        return panel;
    }
}
