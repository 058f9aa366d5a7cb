// Stand-in for the host program: an API of a project.
package com.eviware.soapui.model.iface;

import com.eviware.soapui.model.ModelItem;

public interface Interface extends ModelItem {
    String getInterfaceType();
}
