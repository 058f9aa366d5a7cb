/*
 * Tests the license actions through their dialogs: the License Manager workspace action, updating
 * a license from a file or from a license server, and deactivating a license. setUp empties the
 * program's license folder and builds an injector, and deleteLicenses empties the folder again
 * after each test. Each action runs through Dialogs.start on the event thread, and its modal
 * dialogs are driven from the test thread by title, label and button text. ExitTrap is installed
 * around the License Manager run so that the program's exit becomes an exception whose status the
 * test can read.
 */
package com.welvitro.ready.license.action;

import com.eviware.soapui.SoapUIActionListBuilder;
import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;
import com.eviware.soapui.support.action.swing.ActionListBuilderProvider;
import com.google.inject.Injector;
import com.welvitro.ready.Main;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.core.EventBus;
import com.welvitro.ready.license.LicenseManagerServiceFactory;
import com.welvitro.ready.license.LicenseManagerServiceImpl;
import com.welvitro.ready.license.api.LicenseManagerService;
import com.welvitro.ready.license.events.LicenseUpdatedMessage;
import com.welvitro.ready.license.protection.LicensedModule;
import com.welvitro.ready.license.proxy.ProtectionProxyHandler;
import com.welvitro.ready.testsupport.Dialogs;
import licenseserver.LicenseServer;
import net.engio.mbassy.listener.Handler;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.awt.Dialog;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LicenseActionsTest {
    private Injector injector;
    private File folder;

    @Before
    public void setUp() throws Exception {
        // This is the program's own license folder rather than a temporary one, which is why the
        // key files are deleted both before and after each test.
        folder = LicenseManagerServiceImpl.getLicenseFolder();
        deleteLicenses();
        folder.mkdirs();
        injector = Main.createInjector();
    }

    @After
    public void deleteLicenses() {
        // listFiles returns null when the folder doesn't exist yet, as on a first run.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * Turns an exit of the program into a SecurityException that records its status.
     */
    private static class ExitTrap extends SecurityManager {
        /**
         * Stays null until the program attempts to exit.
         */
        private Integer status;

        @Override
        public void checkExit(int status) {
            this.status = status;
            // Throwing stops the exit, so the JVM keeps running and the exception reaches the
            // future returned by Dialogs.start.
            throw new SecurityException("exit " + status);
        }

        /**
         * The empty override grants every other permission, so installing the trap blocks nothing
         * but exits.
         */
        @Override
        public void checkPermission(Permission permission) {
        }
    }

    @SuppressWarnings("unchecked")
    private Integer runLicenseManagerAndAnswerThePrompt(File licenseFile) throws Exception {
        List<AbstractSoapUIAction<?>> actions = Main.createActions(injector);
        Workspace workspace = new WorkspaceImpl(Collections.emptyList());
        List<AbstractSoapUIAction<?>> menu = new ActionListBuilderProvider(actions, new SoapUIActionListBuilder()).getActions(workspace);
        assertEquals("License Manager", menu.get(0).getName());

        ExitTrap trap = new ExitTrap();
        System.setSecurityManager(trap);
        try {
            Future<?> run = Dialogs.start(() -> {
                ((AbstractSoapUIAction<Workspace>) menu.get(0)).perform(workspace, null);
                return null;
            });
            Dialog manager = Dialogs.waitFor("Manage Licenses");
            // With the folder emptied, all four modules are listed as not installed.
            assertEquals(4, Collections.frequency(Dialogs.labels(manager), "Not installed"));
            Dialogs.press(manager, "Cancel");
            JFileChooser chooser = Dialogs.find(Dialogs.waitFor("No valid license found: select a license file"), JFileChooser.class).get(0);
            SwingUtilities.invokeAndWait(() -> {
                if (licenseFile == null) {
                    chooser.cancelSelection();
                } else {
                    chooser.setSelectedFile(licenseFile);
                    chooser.approveSelection();
                }
            });
            // run.get wraps the trap's SecurityException in an ExecutionException when the action
            // tried to exit, and returns normally otherwise.
            try {
                run.get();
            } catch (ExecutionException e) {
                assertTrue(e.getCause() instanceof SecurityException);
            }
            return trap.status;
        } finally {
            // Cleared in finally so that a failed assertion cannot leave exits blocked for later
            // tests.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void licenseManagerListsTheModulesAndEndsTheProgramWithoutAValidLicense() throws Exception {
        // Cancelling the prompt ends the program with status 0, while choosing an empty key file
        // ends it with status 9.
        assertEquals(Integer.valueOf(0), runLicenseManagerAndAnswerThePrompt(null));
        File empty = File.createTempFile("empty", ".key");
        assertEquals(Integer.valueOf(9), runLicenseManagerAndAnswerThePrompt(empty));
    }

    /**
     * Runs the update action for loadUI, enters the path in the form and presses OK, then returns
     * the text of the Information or Error dialog after closing it; run.get waits for the action
     * to finish.
     */
    private String updateFromFile(String path) throws Exception {
        UpdateLicenseAction action = injector.getInstance(UpdateLicenseAction.class);
        Future<?> run = Dialogs.start(() -> {
            action.perform(null, Collections.singletonList(LicensedModule.loadUI));
            return null;
        });
        Dialog form = Dialogs.waitFor("Add/Update License");
        Dialogs.type(form, "License File", path);
        Dialogs.press(form, "OK");
        Dialog answer = Dialogs.waitFor("Information", "Error");
        String message = Dialogs.message(answer);
        Dialogs.press(answer, "OK");
        run.get();
        return message;
    }

    public static class Updates {
        int count;

        @Handler
        public void updated(LicenseUpdatedMessage message) {
            count++;
        }
    }

    @Test
    public void updateFromAFileInstallsTheKeyWhichIsNotValid() throws Exception {
        File key = File.createTempFile("license", ".key");
        Files.write(key.toPath(), "KEY".getBytes());
        Updates updates = new Updates();
        EventBus.getEventBus().register(updates);
        // A file holding "KEY" is installed and reported as not valid, and exactly one update
        // event is posted; afterwards the key is present but still not valid.
        assertEquals("License Installation Status:\nloadUI: Not valid!", updateFromFile(key.getPath()));
        assertEquals(1, updates.count);
        LicenseManagerService service = injector.getInstance(LicenseManagerServiceFactory.class).getLicenseManagerServiceForModule(LicensedModule.loadUI);
        assertTrue(service.isLicensePresent());
        assertFalse(service.isLicenseValid());

        // An empty path and a missing file each fail with their own message.
        assertEquals("Not a valid license file!", updateFromFile(""));
        assertEquals("Selected file doesn't exist!", updateFromFile(key.getPath() + ".missing"));
    }

    @Test
    public void updateFromTheServerShowsItsRefusal() throws Exception {
        LicenseServer server = new LicenseServer(0);
        // The update action sends its request to the test server's URL through this setting.
        ApplicationEnvironment.getSettings().setString(AbstractLicenseUpdateAction.LICENSE_SERVER_URL_SETTING, server.getUrl());
        // A proxy host is configured, and the assertions below check that the action leaves the
        // http proxy property at its earlier value and sets no https one.
        ApplicationEnvironment.getSettings().setString(ProtectionProxyHandler.PROXY_HOST_SETTING, "proxy.invalid");
        System.setProperty("http.proxyHost", "before.invalid");
        try {
            UpdateLicenseAction action = injector.getInstance(UpdateLicenseAction.class);
            Future<?> run = Dialogs.start(() -> {
                action.perform(null, Collections.singletonList(LicensedModule.SoapUIPro));
                return null;
            });
            Dialog form = Dialogs.waitFor("Add/Update License");
            Dialogs.press(form, "From Server (If you have a Sales Order Number)");
            Dialogs.type(form, "Sales Order Number", "SO 42&x");
            Dialogs.type(form, "EMail", "ann@example.org");
            Dialogs.type(form, "First Name", "Ann");
            Dialogs.press(form, "OK");
            // The form refuses a missing last name itself, before any query reaches the server.
            Dialog refused = Dialogs.waitFor("Error");
            assertEquals("Last Name requires a value", Dialogs.message(refused));
            Dialogs.press(refused, "OK");
            assertTrue(server.getRefusedQueries().isEmpty());

            Dialogs.type(form, "Last Name", "Lee");
            Dialogs.press(form, "OK");
            Dialog error = Dialogs.waitFor("Error");
            assertEquals("No license pool exists for Sales Order Number: SO 42&x", Dialogs.message(error));
            Dialogs.press(error, "OK");
            run.get();
            // The query is form-encoded with the product appended: the space in the order number
            // becomes "+", "&" becomes "%26" and "@" becomes "%40".
            assertEquals("SalesOrderNumber=SO+42%26x&email=ann%40example.org&firstName=Ann&lastName=Lee&product=soapUI",
                    server.getRefusedQueries().get(0));
            assertEquals("before.invalid", System.getProperty("http.proxyHost"));
            assertNull(System.getProperty("https.proxyHost"));
        } finally {
            server.stop();
            System.clearProperty("http.proxyHost");
            ApplicationEnvironment.getSettings().setString(ProtectionProxyHandler.PROXY_HOST_SETTING, "");
        }
    }

    @Test
    public void deactivateSkipsLicencesThatAreNotValid() throws Exception {
        DeactivateLicenseAction action = injector.getInstance(DeactivateLicenseAction.class);
        LicenseManagerService service = injector.getInstance(LicenseManagerServiceFactory.class).getLicenseManagerServiceForModule(LicensedModule.loadUI);
        // With no key installed, deactivation returns true without showing any dialog.
        assertTrue(Dialogs.start(() -> action.perform(service)).get());

        File key = LicenseManagerServiceImpl.getLicenseFile(LicensedModule.loadUI);
        Files.write(key.toPath(), "KEY".getBytes());
        // With an invalid key, deactivation only reports the skip and returns false, leaving the
        // key file in place and creating no backup folder.
        Future<Boolean> run = Dialogs.start(() -> action.perform(service));
        Dialog info = Dialogs.waitFor("Information");
        assertEquals("loadUI" + DeactivateLicenseAction.DEACTIVATION_SKIPPED_SUFFIX, Dialogs.message(info));
        Dialogs.press(info, "OK");
        assertFalse(run.get());
        assertTrue(key.isFile());
        assertFalse(new File(folder, "backup").exists());
    }
}
