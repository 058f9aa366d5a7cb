/*
 * Builds the License Manager panel as a four-column grid with one row for each module from
 * getReadyApiLicensedModules. A row shows the module's name, its licence state, an update button
 * and a deactivate button. Each row gets its service from the injected factory and reads the state
 * once while the panel is built. Its buttons run the injected actions and then read the state
 * again into that row's label. A label changes only through its own row's buttons.
 */
package com.welvitro.ready.license.ui;

import com.google.inject.Inject;
import com.welvitro.ready.license.LicenseManagerServiceFactory;
import com.welvitro.ready.license.action.DeactivateLicenseAction;
import com.welvitro.ready.license.action.UpdateLicenseAction;
import com.welvitro.ready.license.api.LicenseManagerService;
import com.welvitro.ready.license.protection.LicensedModule;

import java.awt.Component;
import java.awt.Font;
import java.util.Collections;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Builds the License Manager's view: each module with its licence state and its commands.
 */
public class LicenseViewFactory {
    @Inject
    private LicenseManagerServiceFactory licenseManagerServiceFactory;
    @Inject
    private UpdateLicenseAction updateLicenseAction;
    @Inject
    private DeactivateLicenseAction deactivateLicenseAction;

    /**
     * The given module's row is in bold.
     */
    public Component createLicenseManagerView(JDialog dialog, LicensedModule module, Runnable onClose) {
        // "wrap 4" starts a new row after every four components, which matches the four added per
        // module; the second column, the state, takes the spare width.
        JPanel view = new JPanel(new MigLayout("wrap 4", "[][grow][][]"));
        for (LicensedModule listed : LicensedModule.getReadyApiLicensedModules()) {
            LicenseManagerService service = licenseManagerServiceFactory.getLicenseManagerServiceForModule(listed);
            // For example "API Performance (loadUI)".
            JLabel name = new JLabel(listed.getModernName() + " (" + listed.name() + ")");
            // The given module may be one that has no row of its own, such as SoapUING. Its row is
            // then the one whose service reports it as the origin module.
            if (listed == module || service.getOriginLicensedModule() == module) {
                name.setFont(name.getFont().deriveFont(Font.BOLD));
            }
            JLabel state = new JLabel();
            // The lambda captures this row's label and service, so running it updates only this
            // row.
            Runnable refresh = () -> state.setText(getState(service));
            refresh.run();
            JButton update = new JButton(updateLicenseAction.getName());
            update.addActionListener(event -> {
                // The action gets a null first argument and a list holding only this row's module;
                // the label is read again after the action returns.
                updateLicenseAction.perform(null, Collections.singletonList(listed));
                refresh.run();
            });
            JButton deactivate = new JButton("Deactivate");
            deactivate.addActionListener(event -> {
                // Deactivation acts on the service this row was built with.
                deactivateLicenseAction.perform(service);
                refresh.run();
            });
            view.add(name);
            view.add(state);
            view.add(update);
            view.add(deactivate);
        }
        return view;
    }

    private static String getState(LicenseManagerService service) {
        // Presence is checked first, so a missing licence reads "Not installed" without asking
        // whether it is valid.
        if (!service.isLicensePresent()) {
            return "Not installed";
        }
        return service.isLicenseValid() ? "Installed, valid" : "Installed, not valid";
    }
}
