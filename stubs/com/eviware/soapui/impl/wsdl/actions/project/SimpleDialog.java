// Stand-in for the host program: a modal dialog with a description, the content that a subclass builds, and an OK button
// (and Cancel, when asked for).
package com.eviware.soapui.impl.wsdl.actions.project;

import com.eviware.soapui.support.UISupport;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class SimpleDialog extends JDialog {
    private final JButton okButton = new JButton("OK");
    private final String description;
    private final boolean cancelButton;
    private boolean built;

    public SimpleDialog(String title, String description, String helpUrl, boolean cancelButton) {
        super(UISupport.getMainFrame(), title, true);
        this.description = description;
        this.cancelButton = cancelButton;
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    protected abstract Component buildContent();

    protected abstract boolean handleOk();

    public void setOkButtonLabel(String label) {
        okButton.setText(label);
    }

    /**
     * The content is built when the dialog is first shown.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible && !built) {
            built = true;
            JLabel header = new JLabel(description);
            header.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
            add(header, BorderLayout.NORTH);
            add(buildContent(), BorderLayout.CENTER);
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            okButton.addActionListener(event -> handleOk());
            buttons.add(okButton);
            if (cancelButton) {
                JButton cancel = new JButton("Cancel");
                cancel.addActionListener(event -> dispose());
                buttons.add(cancel);
            }
            add(buttons, BorderLayout.SOUTH);
            pack();
            UISupport.centerDialog(this);
        }
        super.setVisible(visible);
    }
}
