/*
 * Declares the fields of the Add/Update License dialog through annotations, one String constant
 * per field. Each constant holds the same text as its annotation's name. The radio group chooses
 * between a licence file and the details for the server: order number, email and names.
 */
package com.welvitro.ready.license.ui;

import com.eviware.x.form.support.AField;
import com.eviware.x.form.support.AField.AFieldType;
import com.eviware.x.form.support.AForm;

/**
 * The form of the Add/Update license dialog: a licence file, or the details for a licence from
 * the licence server.
 */
@AForm(name = "Add/Update License", description = "Install a license from a file or from the license server")
public interface UpdateLicenseForm {
    /**
     * These two values are the choices the radio group shows, in this order.
     */
    @AField(name = "License Source", description = "Where the license comes from", type = AFieldType.RADIOGROUP,
            values = {"From File (If you have a license file)", "From Server (If you have a Sales Order Number)"})
    String LICENSE_SOURCE = "License Source";

    /**
     * A single licence key or a licenses.zip archive can be chosen here.
     */
    @AField(name = "License File", description = "A license key or a licenses.zip file", type = AFieldType.FILE)
    String LICENSE_FILE = "License File";

    @AField(name = "###You can select a single license key or a licenses.zip file", type = AFieldType.LABEL)
    String LICENSE_FILE_HINT = "###You can select a single license key or a licenses.zip file";

    @AField(name = "Sales Order Number", description = "The sales order number of the purchase")
    String SALES_ORDER_NUMBER = "Sales Order Number";

    @AField(name = "EMail", description = "Your email address")
    String EMAIL = "EMail";

    @AField(name = "First Name", description = "Your first name")
    String FIRST_NAME = "First Name";

    @AField(name = "Last Name", description = "Your last name")
    String LAST_NAME = "Last Name";
}
