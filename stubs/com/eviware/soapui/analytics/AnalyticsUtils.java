// Stand-in for the host program: what analytics reports of model items.
package com.eviware.soapui.analytics;

import com.eviware.soapui.impl.rest.AbstractRestService;

public class AnalyticsUtils {
    public static String getRestDefinitionType(AbstractRestService service) {
        return service.getDefinitionType();
    }
}
