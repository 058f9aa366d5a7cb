// Stand-in for the host program's form library: one field of a form: a text field, a group of options or a label.
package com.eviware.x.form;

import com.eviware.x.form.validators.RequiredValidator;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class XFormField {
    private final JLabel label;
    protected final JComponent component;
    private final JTextField textField;
    private final List<JRadioButton> options = new ArrayList<>();
    private final List<XFormFieldListener> listeners = new ArrayList<>();
    private final List<RequiredValidator> validators = new ArrayList<>();
    private String value = "";

    /**
     * A label field shows its text only; with options the field is a group of them, else a text
     * field.
     */
    public XFormField(String label, boolean labelOnly, String[] optionLabels) {
        this.label = new JLabel(labelOnly ? "" : label);
        if (labelOnly) {
            textField = null;
            component = new JLabel(label);
        } else if (optionLabels.length > 0) {
            textField = null;
            JPanel panel = new JPanel(new GridLayout(0, 1));
            ButtonGroup group = new ButtonGroup();
            for (String option : optionLabels) {
                JRadioButton button = new JRadioButton(option);
                button.addActionListener(event -> setValue(option));
                group.add(button);
                options.add(button);
                panel.add(button);
            }
            component = panel;
        } else {
            textField = new JTextField(30);
            textField.getDocument().addDocumentListener(new DocumentListener() {
                public void insertUpdate(DocumentEvent e) {
                    changed(textField.getText());
                }

                public void removeUpdate(DocumentEvent e) {
                    changed(textField.getText());
                }

                public void changedUpdate(DocumentEvent e) {
                    changed(textField.getText());
                }
            });
            component = textField;
        }
    }

    public JLabel getLabel() {
        return label;
    }

    public JComponent getComponent() {
        return component;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String newValue) {
        if (textField != null && !textField.getText().equals(newValue)) {
            textField.setText(newValue);
        }
        for (JRadioButton option : options) {
            option.setSelected(option.getText().equals(newValue));
        }
        changed(newValue);
    }

    private void changed(String newValue) {
        String oldValue = value;
        value = newValue;
        if (!newValue.equals(oldValue)) {
            for (XFormFieldListener listener : new ArrayList<>(listeners)) {
                listener.valueChanged(this, newValue, oldValue);
            }
        }
    }

    /**
     * The index of the chosen option, or -1.
     */
    public int getValueIndex() {
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).isSelected()) {
                return i;
            }
        }
        return -1;
    }

    public void addFormFieldListener(XFormFieldListener listener) {
        listeners.add(listener);
    }

    public void addFormFieldValidator(RequiredValidator validator) {
        validators.add(validator);
    }

    /**
     * The first refusal of the field's validators while the field is in use, else null.
     */
    public String validate() {
        if (component.isVisible() && component.isEnabled()) {
            for (RequiredValidator validator : validators) {
                String message = validator.validate(value);
                if (message != null) {
                    return message;
                }
            }
        }
        return null;
    }

    public void setEnabled(boolean enabled) {
        component.setEnabled(enabled);
        label.setEnabled(enabled);
    }

    public void setVisible(boolean visible) {
        component.setVisible(visible);
        label.setVisible(visible);
    }
}
