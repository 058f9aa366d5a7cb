// Stand-in for the host program: a modal dialog with a description, the content that a subclass
// builds, and a bar of buttons: OK (when available) and Cancel.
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
    protected final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    private final JButton okButton = new JButton("OK");
    private final JButton cancelButton = new JButton("Cancel");
    private final String description;
    private final boolean okAvailable;
    private boolean built;

    public SimpleDialog(String title, String description, String iconPath, boolean okAvailable) {
        super(UISupport.getMainFrame(), title, true);
        this.description = description;
        this.okAvailable = okAvailable;
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        okButton.addActionListener(event -> {
            if (handleOk()) {
                setVisible(false);
            }
        });
        cancelButton.addActionListener(event -> setVisible(false));
    }

    protected abstract Component buildContent();

    /**
     * True when the dialog may close.
     */
    protected abstract boolean handleOk();

    /**
     * Run after the buttons are laid out.
     */
    protected void modifyButtons() {
    }

    /**
     * Run when the dialog was hidden by its buttons.
     */
    protected void afterHide() {
    }

    public void setOkButtonLabel(String label) {
        okButton.setText(label);
    }

    public void setOkButtonEnabled(boolean enabled) {
        okButton.setEnabled(enabled);
    }

    public void setCancelButtonLabel(String label) {
        cancelButton.setText(label);
    }

    /**
     * The content is built when the dialog is first shown.
     */
    @Override
    public void setVisible(boolean visible) {
        if (visible && !built) {
            built = true;
            if (description != null) {
                JLabel header = new JLabel(description);
                header.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
                add(header, BorderLayout.NORTH);
            }
            add(buildContent(), BorderLayout.CENTER);
            if (okAvailable) {
                buttons.add(okButton);
            }
            buttons.add(cancelButton);
            modifyButtons();
            add(buttons, BorderLayout.SOUTH);
            pack();
            UISupport.centerDialog(this);
        }
        boolean hiding = !visible && isVisible();
        super.setVisible(visible);
        if (hiding) {
            afterHide();
        }
    }
}
