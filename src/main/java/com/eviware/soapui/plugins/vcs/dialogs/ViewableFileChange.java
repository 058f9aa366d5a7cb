/*
 * Shows a file change's text in a modal message dialog when run.
 */
package com.eviware.soapui.plugins.vcs.dialogs;

import com.eviware.soapui.plugins.vcs.VcsUpdate;
import com.eviware.soapui.support.UISupport;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The cell behind a change's "View" button: running it shows the change of that file.
 */
public class ViewableFileChange implements Runnable {
    private final VcsUpdate update;

    public ViewableFileChange(VcsUpdate update) {
        this.update = update;
    }

    @Override
    public void run() {
        // The text is read-only, in a monospaced 12-point font, inside a 600 by 400 scroll pane,
        // so the lines of the change stay aligned.
        JTextArea change = new JTextArea(update.getChange());
        change.setEditable(false);
        change.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        JScrollPane pane = new JScrollPane(change);
        pane.setPreferredSize(new Dimension(600, 400));
        // The dialog is titled with the update's path, and the call blocks until the user closes
        // it.
        JOptionPane.showMessageDialog(UISupport.getMainFrame(), pane, update.getPath(), JOptionPane.PLAIN_MESSAGE);
    }
}
