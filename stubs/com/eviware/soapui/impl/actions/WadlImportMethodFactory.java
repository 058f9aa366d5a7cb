// Stand-in for the host program: the import method for Wadl definitions; none is registered here.
package com.eviware.soapui.impl.actions;

public class WadlImportMethodFactory {
}
