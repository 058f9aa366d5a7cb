// Stand-in for the host program's form library: refuses an empty value with its message.
package com.eviware.x.form.validators;

public class RequiredValidator {
    private final String message;

    public RequiredValidator(String message) {
        this.message = message;
    }

    /**
     * The message when the value is empty, else null.
     */
    public String validate(String value) {
        return value == null || value.trim().isEmpty() ? message : null;
    }
}
