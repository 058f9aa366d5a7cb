// Stand-in for the host program: the builder of the actions that a model item's context menu lists.
package com.eviware.soapui;

public class SoapUIActionListBuilder {
}
