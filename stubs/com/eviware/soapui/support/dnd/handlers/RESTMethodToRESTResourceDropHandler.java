// Stand-in for the host program: drops one kind of REST item on another in the navigator.
package com.eviware.soapui.support.dnd.handlers;

public class RESTMethodToRESTResourceDropHandler {
}
