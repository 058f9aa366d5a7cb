/*
 * Shows startup reminder dialogs for trial and commercial licenses that are near or just past
 * expiry, and records an analytics action for each listed license. It then starts a timer that
 * asks each module's license service to check runtime expiration. start runs the trial pass before
 * the commercial pass. Each pass is guarded, so a failure in one still lets the other pass and the
 * timer run. Both passes use findExpiringLicenses, which marks each listed service's popup as
 * shown, so a module listed by the trial pass is skipped by the commercial pass. The static
 * currentDialog lets closeCurrent hide the reminder currently on screen.
 */
package com.welvitro.ready.license;

import com.eviware.soapui.analytics.Analytics;
import com.eviware.soapui.analytics.ReadyApiActions;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.onboarding.OnBoarding;
import com.eviware.soapui.support.preferences.UserPreferences;
import com.google.inject.Inject;
import com.welvitro.ready.license.api.LicenseManagerService;
import com.welvitro.ready.license.protection.LicensedModule;
import com.welvitro.ready.license.ui.ProLicenseReminderDialog;
import com.welvitro.ready.license.ui.TrialLicenseReminderDialog;
import com.welvitro.ready.license.util.LicenseUtil;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JDialog;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LicenseReminder {

    private static final Logger LOGGER = LoggerFactory.getLogger(LicenseReminder.class);

    /**
     * Used as both the initial delay and the period of the expiration timer.
     */
    private static final int REMINDER_INTERVAL_MILLIS = 5000;
    private static final int DEFAULT_REMINDER_LIMIT = 5;

    /**
     * Static so the static closeCurrent can reach it. showDialog sets it before the dialog call
     * and clears it afterwards.
     */
    private static JDialog currentDialog;
    private UserPreferences userPreferences;

    @Inject
    private LicenseManagerServiceFactory licenseManagerServiceFactory;

    public LicenseReminder() {
        userPreferences = new UserPreferences();
    }

    public void start() {
        try {
            checkTrialLicenses();
        } catch (Exception e) {
            LOGGER.error("Error while processing Trial reminder", e);
        }
        try {
            checkProLicenses();
        } catch (Exception e) {
            LOGGER.error("Error while processing Commercial license reminder", e);
        }
        // The first expiration check runs five seconds after start and repeats every five seconds
        // on the timer's own thread, not the Swing event thread.
        new Timer().schedule(new CheckingExpireDateTask(), REMINDER_INTERVAL_MILLIS, REMINDER_INTERVAL_MILLIS);

    }

    /**
     * Each tick walks the whole licensed-module array, including the module that the reminder
     * passes skip.
     */
    class CheckingExpireDateTask extends TimerTask {
        @Override
        public void run() {
            for (LicensedModule licensedModule : LicensedModule.getReadyApiLicensedModules()) {
                licenseManagerServiceFactory.getLicenseManagerServiceForModule(licensedModule).runtimeExpiration();
            }
        }
    }

    private void checkTrialLicenses() {
        List<LicenseExpirationStruct> expiringTrialLicenses = findExpiringLicenses(false);

        if (!expiringTrialLicenses.isEmpty()) {
            TrialLicenseReminderDialog dialog = new TrialLicenseReminderDialog(expiringTrialLicenses);
            // Tracking runs after showDialog returns, even when tutorial mode kept the dialog from
            // being shown.
            showDialog(dialog);
            trackReminderActions(expiringTrialLicenses, ReadyApiActions.SHOW_TRIAL_REMINDER);
        }
    }

    private void checkProLicenses() {
        List<LicenseExpirationStruct> expiringProLicenses = findExpiringLicenses(true);

        if (!expiringProLicenses.isEmpty()) {
            ProLicenseReminderDialog dialog = new ProLicenseReminderDialog(expiringProLicenses);
            showDialog(dialog);
            trackReminderActions(expiringProLicenses, ReadyApiActions.SHOW_PRO_REMINDER);
        }
    }

    /**
     * In tutorial mode nothing is displayed, but currentDialog is still set and then cleared.
     * Otherwise it stays set for as long as the dialog call blocks.
     */
    private void showDialog(final JDialog dialog) {
        currentDialog = dialog;
        UISupport.invokeAndWaitIfNotInEDT(new Runnable() {
            public void run() {
                if (!OnBoarding.isTutorialMode()) {
                    UISupport.showDialog(dialog);
                }
            }
        });
        currentDialog = null;
    }

    private void trackReminderActions(List<LicenseExpirationStruct> expiring, ReadyApiActions action) {
        for (LicenseExpirationStruct licenseStruct : expiring) {
            LicenseManagerService licenseManagerService = licenseManagerServiceFactory.getLicenseManagerServiceForModule(licenseStruct.getLicensedModule());

            // Both branches send the value under the same "licenseId" key. A valid license reports
            // its id; otherwise the service's expired license number is sent.
            if (licenseManagerService.isLicenseValid()) {
                String licenseId = licenseManagerService.getLicenseInfo().getLicenseId();
                Analytics.trackAction(action, "licenseId", licenseId);
            } else {
                Analytics.trackAction(action, "licenseId", licenseManagerService.getExpiredLicenseNumber());
            }
        }
    }

    /**
     * A false argument collects trial reminders and true collects commercial ones. A service
     * already marked as shown is left out.
     */
    private List<LicenseExpirationStruct> findExpiringLicenses(boolean isProLicense) {
        List<LicenseExpirationStruct> expiring = new LinkedList<>();
        for (LicensedModule currentLicensedModule : LicensedModule.getReadyApiLicensedModules()) {
            // LicensedModule.SoapUIPro is never listed by either pass.
            if (currentLicensedModule == LicensedModule.SoapUIPro) {
                continue;
            }

            LicenseManagerService licenseService = licenseManagerServiceFactory.getLicenseManagerServiceForModule(currentLicensedModule);
            // A module that has a reserve license is skipped in both passes.
            if (licenseService.reserveLicenseExists()) {
                continue;
            }

            if (isExpirePopupShown(licenseService) || !shouldRemind(licenseService, currentLicensedModule, isProLicense)) {
                continue;
            }

            LicenseInfo licenseInfo = licenseService.getLicenseInfo();
            // daysLeft is -1 when the trial or commercial license expired recently, otherwise the
            // days until the license info's expiration date. The -1 also satisfies the survey
            // handler's limit of at most two days left.
            long daysLeft = (licenseService.hasTrialExpiredRecently() || licenseService.hasProExpiredRecently()) ? -1
                    : LicenseUtil.getDaysUntilExpiration(licenseService.getLicenseInfo());
            // When the license info is null, the id and email fall back to empty strings.
            String licenseId = licenseInfo == null ? "" : licenseInfo.getLicenseId();
            String email = licenseInfo == null ? "" : licenseInfo.getEmail();

            expiring.add(new LicenseExpirationStruct(currentLicensedModule, daysLeft, isProLicense, licenseId, email));
            // Marking right after adding makes the isExpirePopupShown test exclude this service on
            // any later call, such as the commercial pass after the trial pass.
            markExpirePopupShown(licenseService);

            // Once LicensedModule.ReadyAPIBundle is added, the scan returns, so modules after it
            // in the array are not examined in this pass.
            if (currentLicensedModule.equals(LicensedModule.ReadyAPIBundle)) {
                return expiring;
            }

        }
        return expiring;
    }

    private boolean shouldRemind(LicenseManagerService licenseManager, LicensedModule licensedModule, boolean isProLicense) {
        // The commercial pass needs a license that expires within thirty days or expired recently,
        // and the user preference for this module name must also allow the startup reminder. The
        // trial pass needs only a valid trial or a recently expired trial, with no preference
        // check.
        if ((isProLicense && ((isExpiringProLicense(licenseManager) || licenseManager.hasProExpiredRecently())
                && userPreferences.getShowProReminderOnStartup(licensedModule.name())))
                || (!isProLicense && (isTrialReminderNeeded(licenseManager)
                || licenseManager.hasTrialExpiredRecently()))) {
            return true;
        }
        return false;
    }

    private boolean isTrialReminderNeeded(LicenseManagerService licenseManager) {
        if (licenseManager.isLicenseValid() && licenseManager.getLicenseInfo().isTrial()) {
            return true;
        }
        return false;
    }

    /**
     * Public and static so other code can reuse the test. It requires a valid professional license
     * whose expiration date is strictly before now plus thirty days. The 30L literal keeps the
     * product in long, because 2,592,000,000 ms exceeds the int range.
     */
    public static boolean isExpiringProLicense(LicenseManagerService licenseManager) {
        // thirty days from now
        Date dateAfterAMonth = new Date(System.currentTimeMillis() + 30L * 24 * 60 * 60 * 1000);
        if (licenseManager.isLicenseValid() && licenseManager.getLicenseInfo().isProfessionalLicense()
                && licenseManager.getLicenseInfo().getExpirationDate().before(dateAfterAMonth)) {
            return true;
        }
        return false;
    }

    private boolean isExpirePopupShown(LicenseManagerService licenseService) {
        return licenseService != null && licenseService.isExpireInNumberOfDaysPopupShown();
    }

    private void markExpirePopupShown(LicenseManagerService licenseService) {
        if (licenseService != null) {
            licenseService.rememberThatExpirePopupIsShown();
        }
    }

    public static void closeCurrent() {
        // Runs later on the event thread and reads currentDialog only then. If showDialog has
        // already cleared the field, nothing happens.
        UISupport.invokeLater(() -> {
            if (currentDialog == null) {
                return;
            }

            currentDialog.hide();
            currentDialog = null;
        });
    }
}
