// Stand-in for the host program: the desktop panel of a starter page.
package com.eviware.soapui.ui;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.ui.desktop.DesktopPanel;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class StarterPageDesktopPanel implements DesktopPanel {
    private final StarterPage starterPage;
    private final JLabel component;
    private boolean closed;

    public StarterPageDesktopPanel(StarterPage starterPage) {
        this.starterPage = starterPage;
        component = new JLabel("<html><h1>" + starterPage.getTitle() + "</h1>" + starterPage.getEdition()
                + " edition: select a project in the navigator to start.</html>", SwingConstants.CENTER);
    }

    public StarterPage getStarterPage() {
        return starterPage;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public String getTitle() {
        return starterPage.getTitle();
    }

    @Override
    public JComponent getComponent() {
        return component;
    }

    @Override
    public ModelItem getNavigatorModelItem() {
        return null;
    }

    @Override
    public void onClose() {
        closed = true;
    }
}
