/*
 * Combines a hint text field and a Browse button. Browsing opens a file chooser whose filters come
 * from the extensions map, and a chosen file's path replaces the text. Title, file type and
 * extensions can be changed after construction and apply from the next browse on, because the
 * chooser is built anew each time.
 */
package com.welvitro.soapui.ui.components;

import com.eviware.soapui.support.types.StringList;
import com.welvitro.soapui.ui.components.textfield.HintTextField;

import java.awt.BorderLayout;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * A text field for a file path or URL, with a button that chooses a file.
 */
public class FileField extends JPanel {
    private final HintTextField textField;
    private String title;
    private String fileType;
    private Map<String, StringList> extensions;

    public FileField(String title, String fileType, String hint, Map<String, StringList> extensions) {
        // A horizontal gap of 4 pixels between the text field and the button.
        super(new BorderLayout(4, 0));
        this.title = title;
        this.fileType = fileType;
        this.extensions = extensions;
        textField = new HintTextField(hint);
        JButton browse = new JButton("Browse...");
        browse.addActionListener(event -> browse());
        add(textField, BorderLayout.CENTER);
        add(browse, BorderLayout.EAST);
    }

    /**
     * The "*" extension accepts every file.
     */
    private void browse() {
        // A new chooser each time, so it opens in the default directory rather than in the last
        // one used.
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle(title);
        if (extensions != null) {
            for (Map.Entry<String, StringList> filter : extensions.entrySet()) {
                // Entries whose list holds "*" add no filter and leave the chooser's accept-all
                // filter. For example, YAML mapped to yaml and yml, and All mapped to "*", add one
                // filter labelled fileType + " (YAML)". Each filter is added and selected in turn,
                // so the last one set is selected when the dialog opens, and the map's iteration
                // order decides which one that is.
                if (!filter.getValue().contains("*")) {
                    chooser.setFileFilter(new FileNameExtensionFilter(fileType + " (" + filter.getKey() + ")",
                            filter.getValue().toArray(new String[0])));
                }
            }
        }
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            // Cancelling leaves the text as it was.
            textField.setText(chooser.getSelectedFile().getPath());
        }
    }

    /**
     * Returns the field's text as it stands, whether typed or chosen.
     */
    public String getText() {
        return textField.getText();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setHintText(String hint) {
        textField.setHintText(hint);
    }

    public void setExtensions(Map<String, StringList> extensions) {
        this.extensions = extensions;
    }
}
