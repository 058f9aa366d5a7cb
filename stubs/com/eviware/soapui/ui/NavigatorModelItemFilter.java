// Stand-in for the host program: says which model items the navigator shows.
package com.eviware.soapui.ui;

import com.eviware.soapui.model.ModelItem;

public interface NavigatorModelItemFilter {
    boolean accept(ModelItem modelItem);
}
