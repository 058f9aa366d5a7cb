// Stand-in for the host program: the import method for GraphQL definitions; none is registered here.
package com.eviware.soapui.impl.actions;

public class GraphQLImportMethodFactory {
}
