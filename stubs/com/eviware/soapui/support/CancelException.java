// Stand-in for the host program: the user cancelled an operation.
package com.eviware.soapui.support;

public class CancelException extends Exception {
}
