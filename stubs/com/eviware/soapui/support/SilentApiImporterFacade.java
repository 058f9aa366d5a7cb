// Stand-in for the host program: imports an API definition with the registered importer that can read it. Only the
// Swagger/OAS importer is registered: the stand-ins import no other format.
package com.eviware.soapui.support;

import com.eviware.soapui.impl.actions.SilentApiImporterFactory;
import com.eviware.soapui.impl.actions.SilentSwaggerApiImporterFactory;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.model.iface.Interface;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class SilentApiImporterFacade {
    private static final List<SilentApiImporterFactory> FACTORIES = List.of(new SilentSwaggerApiImporterFactory());

    public static List<SilentApiImporterFactory> getImporterFactories() {
        return FACTORIES;
    }

    public static List<String> getSupportedFormatNames() {
        return FACTORIES.stream().map(SilentApiImporterFactory::getFormatName).collect(Collectors.toList());
    }

    /**
     * Returns the APIs added to the project; when no importer can read the definition, the last
     * importer's error is thrown.
     */
    public static List<Interface> importApis(URL url, WsdlProject project) throws Exception {
        Exception error = null;
        for (SilentApiImporterFactory factory : FACTORIES) {
            List<Interface> before = new ArrayList<>(project.getInterfaceList());
            try {
                factory.importApi(url, project);
                List<Interface> added = new ArrayList<>(project.getInterfaceList());
                added.removeAll(before);
                return added;
            } catch (Exception e) {
                error = e;
            }
        }
        throw error;
    }
}
