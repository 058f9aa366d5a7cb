// Stand-in for the host program: a tab of the inspectors under the navigator.
package com.eviware.soapui.support.components;

import javax.swing.JComponent;

public interface Inspector {
    String getTitle();

    JComponent getComponent();
}
