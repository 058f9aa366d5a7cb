// Stand-in for the host program: an importer of one API definition format, used without asking the user anything.
package com.eviware.soapui.impl.actions;

import com.eviware.soapui.impl.wsdl.WsdlProject;

import java.net.URL;

public interface SilentApiImporterFactory {
    String getFormatName();

    void importApi(URL url, WsdlProject project) throws Exception;
}
