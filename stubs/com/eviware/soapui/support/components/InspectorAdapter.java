// Stand-in for the host program: an inspector showing a given component.
package com.eviware.soapui.support.components;

import javax.swing.JComponent;

public class InspectorAdapter implements Inspector {
    private final JComponent component;
    private final String title;
    private final String description;

    public InspectorAdapter(JComponent component, String title, String description) {
        this.component = component;
        this.title = title;
        // The description is stored but never given out here, unlike SoapUI's inspectors, which
        // return it from getDescription.
        this.description = description;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public JComponent getComponent() {
        return component;
    }
}
