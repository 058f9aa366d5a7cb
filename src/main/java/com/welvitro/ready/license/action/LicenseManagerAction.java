/*
 * Workspace action that opens the license manager dialog. After the dialog it requires at least
 * one module to hold a valid license, and prompts for one otherwise. The dialog's view is built on
 * each call for the module passed as the action source. A static flag reports whether the dialog
 * is being shown, and a static field keeps the first action constructed for getInstance. Closing
 * through the button or the window's close control posts the same startup tutorial message on the
 * event bus.
 */
package com.welvitro.ready.license.action;

import com.eviware.soapui.analytics.Analytics;
import com.eviware.soapui.analytics.ReadyApiActions;
import com.eviware.soapui.impl.wsdl.actions.project.SimpleDialog;
import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.plugins.ActionConfiguration;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;
import com.eviware.soapui.support.onboarding.ShowStartupTutorialMessage;
import com.eviware.soapui.support.swing.SwingUtils;
import com.google.inject.Inject;
import com.welvitro.ready.core.EventBus;
import com.welvitro.ready.core.event.ReadyApiEventHandler;
import com.welvitro.ready.license.LicenseBootstrap;
import com.welvitro.ready.license.exception.InvalidLicenseException;
import com.welvitro.ready.license.protection.LicensedModule;
import com.welvitro.ready.license.ui.LicenseViewFactory;
import com.welvitro.ready.util.ScreenHelper;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ActionConfiguration(targetType = Workspace.class)
@ReadyApiEventHandler
public class LicenseManagerAction extends AbstractSoapUIAction<Workspace> {

    private static Logger LOG = LoggerFactory.getLogger(LicenseManagerAction.class);
    private static boolean licenseManagerOpen = false;
    private static LicenseManagerAction instance = null;

    @Inject
    private LicenseViewFactory licenseViewFactory;

    @Inject
    private LicenseBootstrap licenseBootstrap;
    /**
     * Replaced on every perform call. The view's close callback reads this field, so it disposes
     * the most recently built dialog.
     */
    private SimpleDialog dialog;

    public LicenseManagerAction() {
        super("License Manager", "Opens a dialog for managing licenses");

        // Only the first action constructed is stored. Later constructions leave it unchanged, and
        // getInstance returns null before any action exists.
        if (instance == null) {
            instance = this;
        }
    }

    public static LicenseManagerAction getInstance() {
        return instance;
    }

    @Override
    public void perform(@Nullable Workspace target, Object source) {
        LOG.debug("Opening License Manager");

        dialog = new SimpleDialog("Manage Licenses", "Install, buy, renew or uninstall licenses.", null, false) {
            @Override
            protected Component buildContent() {
                // The runnable lets the view close the enclosing dialog itself, without the OK
                // button.
                return licenseViewFactory.createLicenseManagerView(this, toLicensedModule(source), new Runnable() {
                    @Override
                    public void run() {
                        LicenseManagerAction.this.dialog.dispose();
                    }
                });
            }

            @Override
            protected boolean handleOk() {
                dispose();

                EventBus.getEventBus().post(new ShowStartupTutorialMessage());

                return true;
            }
        };

        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                EventBus.getEventBus().post(new ShowStartupTutorialMessage());
            }
        });

        dialog.setOkButtonLabel("Close");
        dialog.setMinimumSize(ScreenHelper.getScaledDimension(900, 600));
        UISupport.centerDialog(dialog);

        // The finally block resets the flag even if showing the dialog throws.
        // isLicenseManagerOpen reports true only between these two calls.
        try {
            setLicenseManagerOpen(true);
            dialog.setVisible(true);
        } finally {
            setLicenseManagerOpen(false);
        }
        Analytics.trackAction(ReadyApiActions.SHOW_LICENSE_MANAGER);

        try {
            // If no module has a valid license, the bootstrap is asked to prompt, with an empty
            // string as its argument.
            if (!licenseBootstrap.isValidLicenseAvailableForAtLeastOneModule()) {
                licenseBootstrap.promptForLicenseAndExitIfNoLicenseProvided("");
            }
        } catch (IOException | InvalidLicenseException e) {
            LOG.error("Error checking for license", e);
            // An I/O or invalid-license error during this check is logged and then passed to
            // SwingUtils.exit with code 9.
            SwingUtils.exit(9);
        }
    }

    /**
     * Only a LicensedModule source selects the view's module. Any other source, including null,
     * falls back to LicensedModule.SoapUING.
     */
    private LicensedModule toLicensedModule(Object type) {
        if (type instanceof LicensedModule) {
            return (LicensedModule) type;
        }

        return LicensedModule.SoapUING;
    }

    private static void setLicenseManagerOpen(boolean licenseManagerOpen) {
        LicenseManagerAction.licenseManagerOpen = licenseManagerOpen;
    }

    public static boolean isLicenseManagerOpen() {
        return licenseManagerOpen;
    }
}
