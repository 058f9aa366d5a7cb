/*
 * Adds or updates licenses for a list of modules through a form dialog, where the user either
 * picks a local .zip or .key file or enters order and contact details so that the license is
 * fetched from the license server into a temporary file. perform builds the dialog on first use,
 * sets up the proxy, and shows the dialog. It then takes the file from getLicenseFile or
 * downloadLicense, depending on the selected source, and hands it to the inherited
 * installLicensesFromFile. Finally it reports each installed module's validity and always restores
 * the proxy in its finally block. A listener on the source field keeps the file fields and the
 * download fields mutually exclusive.
 */
package com.welvitro.ready.license.action;

import com.eviware.soapui.analytics.Analytics;
import com.eviware.soapui.analytics.ReadyApiActions;
import com.eviware.soapui.impl.support.HttpUtils;
import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.support.SoapUITools;
import com.eviware.soapui.support.StringUtils;
import com.eviware.soapui.support.UISupport;
import com.eviware.x.form.XFormDialog;
import com.eviware.x.form.XFormField;
import com.eviware.x.form.XFormFieldListener;
import com.eviware.x.form.support.ADialogBuilder;
import com.eviware.x.form.validators.RequiredValidator;
import com.eviware.x.impl.swing.FileFormField;
import com.google.inject.Inject;
import com.welvitro.ready.license.exception.InvalidLicenseException;
import com.welvitro.ready.license.protection.LicensedModule;
import com.welvitro.ready.license.proxy.ProtectionProxyHandler;
import com.welvitro.ready.license.ui.UpdateLicenseForm;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.filechooser.FileFilter;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpdateLicenseAction extends AbstractLicenseUpdateAction {

    /**
     * Opened in the browser only when at least one module was installed.
     */
    private static String supportUrl = "http://support.vendor.example/installation-pages/readyapi/";
    /**
     * Reused across calls once set; it must expose the named fields that the rest of the class
     * reads by label.
     */
    private XFormDialog licenseFormDialog;

    private static Logger logger = LoggerFactory.getLogger(UpdateLicenseAction.class);

    /**
     * Wraps the dialog and download in setUpProxy and restore, so the download request goes
     * through the configured proxy.
     */
    @Inject
    private ProtectionProxyHandler proxyHandler;

    public UpdateLicenseAction() {
        super("Add/Update...",
                "Adds/Updates licenses from file.");
    }

    /**
     * Supplying a dialog here makes perform skip createLicenseDialog, so the given dialog carries
     * no validators, filters or visibility listener from this class.
     */
    public void setLicenseFormDialog(XFormDialog licenseFormDialog) {
        this.licenseFormDialog = licenseFormDialog;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void perform(Workspace workspace, Object param) {
        try {

            List<LicensedModule> modulesToUpdate = (List<LicensedModule>) param;
            if (licenseFormDialog == null) {
                createLicenseDialog();
            }
            // Set up before the dialog is shown; the finally block still restores the proxy when
            // the user cancels and the method returns early.
            proxyHandler.setUpProxy();

            if (!licenseFormDialog.show()) {
                return;
            }
            // Index 0 is the file option that createLicenseDialog selects by default; any other
            // index triggers a download.
            File licenseFile = licenseFormDialog.getValueIndex("License Source") == 0 ?
                    getLicenseFile() : downloadLicense(modulesToUpdate);
            // A null file means the checks or the download already failed and, in most cases, the
            // user was told, so nothing is installed or tracked.
            if (licenseFile != null) {
                Collection<LicensedModule> installedModules = installLicensesFromFile(licenseFile, modulesToUpdate.toArray(new LicensedModule[modulesToUpdate.size()]));

                String status = "License Installation Status:";
                for (LicensedModule updatedModule : installedModules) {
                    boolean valid = licenseManagerServiceFactory.getLicenseManagerServiceForModule(updatedModule).isLicenseValid();
                    // Builds one line per module, with SoapUIPro shown as "SoapUI NG"; e.g.
                    // SoapUIPro valid gives "License Installation Status:\nSoapUI NG: Installed!".
                    status += ("\n" + (updatedModule.equals(LicensedModule.SoapUIPro) ? "SoapUI NG" : updatedModule.toString()) + (valid ? ": Installed!" : ": Not valid!"));
                }
                if (installedModules.size() > 0) {
                    SoapUITools.openURL(supportUrl);
                }
                // An empty result replaces the whole header text, and the support page is not
                // opened.
                if (installedModules.size() < 1) {
                    status = "No licenses installed";
                }
                UISupport.showInfoMessage(status);
                Analytics.trackAction(ReadyApiActions.LICENSE_UPDATED);
            }
        } catch (IOException e) {
            logger.error("Failed to update license.", e);
        } catch (InvalidLicenseException e) {
            // The message is shown only when it has content, but it is logged in either case.
            if (StringUtils.hasContent(e.getMessage())) {
                UISupport.showErrorMessage(e.getMessage());
            }
            logger.error(e.getMessage());
        } finally {
            proxyHandler.restore();
        }
    }

    private File getLicenseFile() {
        // Stripping quotes lets a pasted, quoted path resolve to the real file.
        String filePath = StringUtils.removeSingleAndDoubleQuotes(licenseFormDialog.getValue("License File"));
        File licenseFile = new File(filePath);
        // An empty path gives a File with an empty name, which is rejected here before the
        // existence check.
        if (!StringUtils.hasContent(licenseFile.getName())) {
            UISupport.showErrorMessage("Not a valid license file!");
            return null;
        }
        if (!licenseFile.exists()) {
            UISupport.showErrorMessage("Selected file doesn't exist!");
            return null;
        }
        return licenseFile;
    }

    /**
     * Returns null for the three recognised error statuses or a connection failure; other
     * exceptions are only logged.
     */
    private File downloadLicense(List<LicensedModule> modulesToUpdate) {
        File licenseFile = null;
        try {
            String products = getProductNames(modulesToUpdate);
            StringBuilder uriToDownloadLicense = new StringBuilder(getLicenseServerUrl());
            String salesOrderNumber = licenseFormDialog.getValue("Sales Order Number");
            // Produces
            // licenseallocation?SalesOrderNumber=..&email=..&firstName=..&lastName=..&product=..
            // appended directly to the server URL; the product list is appended without URL
            // encoding.
            uriToDownloadLicense.append("licenseallocation").
                    append("?SalesOrderNumber=").
                    append(HttpUtils.urlEncodeWithUtf8(salesOrderNumber)).
                    append("&email=").
                    append(HttpUtils.urlEncodeWithUtf8(licenseFormDialog.getValue("EMail"))).
                    append("&firstName=").
                    append(HttpUtils.urlEncodeWithUtf8(licenseFormDialog.getValue("First Name"))).
                    append("&lastName=").
                    append(HttpUtils.urlEncodeWithUtf8(licenseFormDialog.getValue("Last Name"))).
                    append("&product=").
                    append(products);
            URL url = new URL(uriToDownloadLicense.toString());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();
            int statusCode = connection.getResponseCode();
            // Only 412, 410 and 500 stop the download; any other status continues to saving the
            // response body.
            switch (statusCode) {
                case HttpURLConnection.HTTP_PRECON_FAILED:
                    UISupport.showErrorMessage("No license pool exists for Sales Order Number: " + salesOrderNumber);
                    return null;
                case HttpURLConnection.HTTP_GONE:
                    UISupport.showErrorMessage("No more licenses available in license pool for Sales Order Number: " + salesOrderNumber);
                    return null;
                case HttpURLConnection.HTTP_INTERNAL_ERROR:
                    UISupport.showErrorMessage("License was not allocated due to an error on server. Please contact support.");
                    return null;
            }
            // The .zip suffix and deleteOnExit keep the temporary file until the JVM exits, long
            // enough for installation to read it.
            licenseFile = File.createTempFile("ready-api-license", ".zip");
            licenseFile.deleteOnExit();

            try (OutputStream out = new BufferedOutputStream(new FileOutputStream(licenseFile))) {
                // url.getContent() opens the URL again, so the saved body comes from a second GET
                // and not from the connection whose status was checked.
                IOUtils.copy(((InputStream) url.getContent()), out);
            }
        } catch (ConnectException e) {
            logger.error("Failed to connect to license server.", e);
            UISupport.showErrorMessage("Unable to download license: failed to connect to license server.");
        } catch (Exception e) {
            logger.error("Failed to download license from server.", e);
        }
        return licenseFile;
    }

    /**
     * Joins the modules with commas; e.g. SoapUIPro and a module named X give "soapUI,X".
     */
    private String getProductNames(List<LicensedModule> modulesToUpdate) {
        StringBuilder builder = new StringBuilder();
        for (LicensedModule module : modulesToUpdate) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            // SoapUIPro is sent to the license server as "soapUI"
            builder.append(module.equals(LicensedModule.SoapUIPro) ? "soapUI" : module.name());
        }
        return builder.toString();
    }

    private void createLicenseDialog() {
        // Order matters: validators and the default source are set first, and the final
        // updateFieldVisibility call makes the fields match that default before the first show.
        licenseFormDialog = ADialogBuilder.buildDialog(UpdateLicenseForm.class);
        addRequiredValidators();

        licenseFormDialog.getFormField("License Source").setValue("From File (If you have a license file)");
        FileFormField licenseFileField = (FileFormField) licenseFormDialog.getFormField("License File");
        configureFileChooser(licenseFileField);

        licenseFormDialog.getFormField("License Source").addFormFieldListener(new XFormFieldListener() {
            @Override
            public void valueChanged(XFormField sourceField, String newValue, String oldValue) {
                updateFieldVisibility();
            }
        });
        updateFieldVisibility();
        licenseFormDialog.setSize(650, 400);
    }

    /**
     * Only the server download fields get validators; the file path is checked later in
     * getLicenseFile.
     */
    private void addRequiredValidators() {
        addRequiredValidator("Sales Order Number");
        addRequiredValidator("EMail");
        addRequiredValidator("First Name");
        addRequiredValidator("Last Name");
    }

    private void addRequiredValidator(String fieldName) {
        licenseFormDialog.getFormField(fieldName).addFormFieldValidator(new RequiredValidator(fieldName + " requires a value"));
    }

    private void updateFieldVisibility() {
        // Index 0 shows the file field and its hint label, and any other index shows the four
        // order and contact fields.
        boolean selectLicenseFile = licenseFormDialog.getValueIndex("License Source") == 0;

        setFieldEnabledAndVisible("License File", selectLicenseFile);
        setFieldEnabledAndVisible("###You can select a single license key or a licenses.zip file", selectLicenseFile);
        setFieldEnabledAndVisible("Sales Order Number", !selectLicenseFile);
        setFieldEnabledAndVisible("EMail", !selectLicenseFile);
        setFieldEnabledAndVisible("First Name", !selectLicenseFile);
        setFieldEnabledAndVisible("Last Name", !selectLicenseFile);
    }

    /**
     * Disabling as well as hiding keeps hidden fields from being edited.
     */
    private void setFieldEnabledAndVisible(String fieldName, boolean value) {
        XFormField field = licenseFormDialog.getFormField(fieldName);
        field.setEnabled(value);
        field.setVisible(value);
    }

    private void configureFileChooser(FileFormField fileFormField) {
        // Starts the chooser in the user's Downloads folder, where a license file is commonly
        // saved.
        String downloadsDir = System.getProperty("user.home") + File.separator + "Downloads";
        fileFormField.setCurrentDirectory(downloadsDir);
        List<FileFilter> filters = new ArrayList<FileFilter>();
        FileFilter filter = new FileFilter() {

            @Override
            public boolean accept(File f) {
                String name = f.getName().toLowerCase();
                // Directories pass so that the user can navigate; lowercasing makes the .zip or
                // .key match case-insensitive.
                return f.isDirectory() || name.endsWith(".zip") || name.endsWith(".key");
            }

            @Override
            public String getDescription() {
                return "ZIP (*.zip), License (*.key)";
            }
        };

        filters.add(filter);
        fileFormField.addChoosableFileFilters(filters);
        // The filter is both added to the list of choices and made the active filter, so the
        // chooser opens already filtered.
        fileFormField.setFileFilter(filter);
    }

}
