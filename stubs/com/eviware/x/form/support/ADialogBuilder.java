// Stand-in for the host program's form library: builds a form dialog from an annotated form: its AForm and its AField constants.
package com.eviware.x.form.support;

import com.eviware.x.form.XFormDialog;
import com.eviware.x.form.XFormField;
import com.eviware.x.impl.swing.FileFormField;

import java.lang.reflect.Field;

public class ADialogBuilder {
    public static XFormDialog buildDialog(Class<?> formClass) {
        AForm form = formClass.getAnnotation(AForm.class);
        XFormDialog dialog = new XFormDialog(form.name(), form.description());
        for (Field declared : formClass.getDeclaredFields()) {
            AField field = declared.getAnnotation(AField.class);
            if (field == null) {
                continue;
            }
            XFormField formField;
            if (field.type() == AField.AFieldType.FILE) {
                formField = new FileFormField(field.name());
            } else {
                formField = new XFormField(field.name().replaceFirst("^###", ""),
                        field.type() == AField.AFieldType.LABEL, field.values());
            }
            formField.getComponent().setToolTipText(field.description());
            dialog.addField(field.name(), formField);
        }
        return dialog;
    }
}
