package com.welvitro.ready.license.exception;

/**
 * A licence file that cannot be installed.
 */
public class InvalidLicenseException extends Exception {
    public InvalidLicenseException(String message) {
        super(message);
    }
}
