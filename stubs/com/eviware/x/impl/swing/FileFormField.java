// Stand-in for the host program's form library: a form field for a file path, with a button that opens a file chooser.
package com.eviware.x.impl.swing;

import com.eviware.x.form.XFormField;

import java.awt.BorderLayout;
import java.io.File;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

public class FileFormField extends XFormField {
    private final JFileChooser fileChooser = new JFileChooser();
    private final JPanel panel = new JPanel(new BorderLayout());

    public FileFormField(String label) {
        super(label, false, new String[0]);
        JButton browse = new JButton("Browse...");
        browse.addActionListener(event -> {
            if (fileChooser.showOpenDialog(panel) == JFileChooser.APPROVE_OPTION) {
                setValue(fileChooser.getSelectedFile().getPath());
            }
        });
        panel.add(component, BorderLayout.CENTER);
        panel.add(browse, BorderLayout.EAST);
    }

    @Override
    public JComponent getComponent() {
        return panel;
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        panel.setVisible(visible);
    }

    public void setCurrentDirectory(String directory) {
        fileChooser.setCurrentDirectory(new File(directory));
    }

    public void addChoosableFileFilters(List<FileFilter> filters) {
        filters.forEach(fileChooser::addChoosableFileFilter);
    }

    public void setFileFilter(FileFilter filter) {
        fileChooser.setFileFilter(filter);
    }
}
