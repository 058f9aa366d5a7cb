// Stand-in for the host program's form library: a field of a form, in the order the form
// declares it. A name starting with "###" is a label that shows the rest of the name.
package com.eviware.x.form.support;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AField {
    String name();

    String description() default "";

    AFieldType type() default AFieldType.STRING;

    String[] values() default {};

    enum AFieldType {
        STRING, FILE, RADIOGROUP, LABEL
    }
}
