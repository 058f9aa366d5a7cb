/*
 * Decides from reminder entries whether to offer a trial survey link, and builds that clickable
 * link. processExpiredLicense only sets the flag and email and never clears them. Once a
 * qualifying entry is seen, isSurveyNeeded stays true for this instance, and the email is the one
 * from the last qualifying entry.
 */
package com.welvitro.ready.license;

import com.eviware.soapui.settings.UISettings;
import com.eviware.soapui.support.MessageSupport;
import com.eviware.soapui.support.StringUtils;
import com.eviware.soapui.support.UISupport;
import com.welvitro.analytics.Analytics;
import com.welvitro.analytics.impl.events.license.TrialSurveyEvent;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.license.protection.LicensedModule;
import com.welvitro.ready.license.util.LicenseUtil;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

public class SurveyHandler {

    public static final String SURVEY_LINK = "https://www.surveymonkey.com/r/KS3B9YY";
    public static final String EMAIL_PARAMETER = "?email=";
    public static final int NUMBER_OF_DAYS_LEFT_TO_OFFER_SURVEY = 2;
    private static final MessageSupport messages = MessageSupport.getMessages(SurveyHandler.class);


    private boolean surveyNeeded;
    private String email;

    public void processExpiredLicense(LicenseExpirationStruct licenseExpirationStruct) {
        // All four conditions must hold: a non-professional entry, a module matching the
        // LicensedModule.SoapUING name, the show-survey setting switched on, and at most two days
        // left. Recently expired entries carry -1 and so qualify.
        if (!licenseExpirationStruct.isProfessional() && LicenseUtil.nameMatchesModule(LicensedModule.SoapUING.name(), licenseExpirationStruct.getLicensedModule())
                && ApplicationEnvironment.getSettings().getBoolean(UISettings.SHOW_TRIAL_SURVEY_LINK)
                && licenseExpirationStruct.getDaysLeft() <= NUMBER_OF_DAYS_LEFT_TO_OFFER_SURVEY) {
            surveyNeeded = true;
            email = licenseExpirationStruct.getEmail();
        }
    }

    public boolean isSurveyNeeded() {
        return surveyNeeded;
    }

    public JLabel getSurveyLink() {
        // When an email is present, the URL is the survey address, then "?email=", then the email
        // as stored, with nothing escaped. Otherwise the bare address is used.
        JLabel labelLink = UISupport.createLabelLink(StringUtils.hasContent(email) ? SURVEY_LINK + EMAIL_PARAMETER + email : SURVEY_LINK, messages.get("LicenseReminderDialog.TrialSurvey.Link"));
        labelLink.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Switching the setting off makes the processExpiredLicense condition fail for
                // later reminders. A survey event is also recorded.
                ApplicationEnvironment.getSettings().setBoolean(UISettings.SHOW_TRIAL_SURVEY_LINK, false);
                Analytics.getAnalyticsManager().trackEvent(new TrialSurveyEvent());
            }
        });
        return labelLink;
    }
}
