// Stand-in for the host program's form library: a modal dialog of form fields with OK and Cancel; OK is refused while a field in use is
// refused by its validators.
package com.eviware.x.form;

import com.eviware.soapui.support.UISupport;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class XFormDialog {
    private final JDialog dialog;
    private final JPanel form = new JPanel(new MigLayout("wrap 2, hidemode 3", "[][grow, fill]"));
    private final Map<String, XFormField> fields = new LinkedHashMap<>();
    private boolean confirmed;

    public XFormDialog(String title, String description) {
        dialog = new JDialog(UISupport.getMainFrame(), title, true);
        JLabel header = new JLabel(description);
        header.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JButton ok = new JButton("OK");
        ok.addActionListener(event -> {
            for (XFormField field : fields.values()) {
                String message = field.validate();
                if (message != null) {
                    UISupport.showErrorMessage(message);
                    return;
                }
            }
            confirmed = true;
            dialog.setVisible(false);
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(event -> dialog.setVisible(false));
        buttons.add(ok);
        buttons.add(cancel);
        dialog.add(header, BorderLayout.NORTH);
        dialog.add(form, BorderLayout.CENTER);
        dialog.add(buttons, BorderLayout.SOUTH);
    }

    public void addField(String name, XFormField field) {
        fields.put(name, field);
        form.add(field.getLabel());
        form.add(field.getComponent());
    }

    /**
     * True when the user confirmed the form.
     */
    public boolean show() {
        confirmed = false;
        dialog.setLocationRelativeTo(UISupport.getMainFrame());
        dialog.setVisible(true);
        return confirmed;
    }

    public XFormField getFormField(String name) {
        return fields.get(name);
    }

    public String getValue(String name) {
        return fields.get(name).getValue();
    }

    public int getValueIndex(String name) {
        return fields.get(name).getValueIndex();
    }

    public void setSize(int width, int height) {
        dialog.setSize(width, height);
    }
}
