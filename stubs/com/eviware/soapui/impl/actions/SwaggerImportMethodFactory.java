// Stand-in for the host program: the import method for Swagger definitions; none is registered here.
package com.eviware.soapui.impl.actions;

public class SwaggerImportMethodFactory {
}
