// Stand-in for the host program: imports Swagger/OAS definitions through the program's Swagger import.
package com.eviware.soapui.impl.actions;

import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.welvitro.swagger.SwaggerUtils;

import java.net.URL;

public class SilentSwaggerApiImporterFactory implements SilentApiImporterFactory {
    @Override
    public String getFormatName() {
        return "Swagger 1.x/2.0, OAS 3.0";
    }

    @Override
    public void importApi(URL url, WsdlProject project) throws Exception {
        SwaggerUtils.importSwaggerFromUrl(project, url.toString(), "application/json");
    }
}
