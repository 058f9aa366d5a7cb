// Stand-in for the host program: an error of the host program.
package com.eviware.soapui.support;

public class SoapUIException extends Exception {
    public SoapUIException(String message, Throwable cause) {
        super(message, cause);
    }
}
