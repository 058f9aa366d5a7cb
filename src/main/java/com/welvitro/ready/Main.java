/*
 * Starts the program in this order: it builds a Guice injector with one licence module per
 * licensed module, initialises the licences, creates the actions and makes a workspace from the
 * folder paths in the arguments. It then builds the main window on the Swing event thread. The
 * workspace is put in ApplicationEnvironment before the window task runs. The window's close
 * handler saves the navigator position and the settings, then releases the panel.
 */
package com.welvitro.ready;

import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.ready.ClassicModule;
import com.eviware.soapui.ready.ClassicModulePanel;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.core.EventBus;
import com.welvitro.ready.core.event.ReadyApiEventHandler;
import com.welvitro.ready.license.LicenseManagerServiceFactory;
import com.welvitro.ready.license.LicenseModule;
import com.welvitro.ready.license.action.EnterMissingLicenseAction;
import com.welvitro.ready.license.action.LicenseManagerAction;
import com.welvitro.ready.license.protection.LicensedModule;

import java.awt.GraphicsEnvironment;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Starts the program on the project folders named on the command line.
 */
public class Main {
    private static final Logger LOG = LoggerFactory.getLogger(Main.class);

    public static void main(String[] args) {
        Injector injector = createInjector();
        LicenseManagerServiceFactory licenseServiceFactory = injector.getInstance(LicenseManagerServiceFactory.class);
        licenseServiceFactory.initLicenses();
        List<AbstractSoapUIAction<?>> actions = createActions(injector);
        // Each argument becomes a File exactly as given; with no arguments the workspace gets an
        // empty folder list.
        List<File> projectFolders = Arrays.stream(args).map(File::new).collect(Collectors.toList());
        WorkspaceImpl workspace = new WorkspaceImpl(projectFolders);
        ApplicationEnvironment.setWorkspace(workspace);
        // invokeLater returns at once, so the frame is built later on the event dispatch thread,
        // after main has finished its set-up.
        SwingUtilities.invokeLater(() -> showMainFrame(workspace, licenseServiceFactory, actions));
    }

    /**
     * One LicenseModule for each licensed module.
     */
    public static Injector createInjector() {
        return Guice.createInjector(Arrays.stream(LicensedModule.values())
                .map(module -> new LicenseModule(GraphicsEnvironment.isHeadless(), module))
                .collect(Collectors.toList()));
    }

    /**
     * The context-menu actions and the licence prompt, created by the injector; those marked as
     * event handlers are registered on the event bus.
     */
    public static List<AbstractSoapUIAction<?>> createActions(Injector injector) {
        // The returned instance is discarded but still needed: the constructor stores the first
        // instance statically, and promptForLicenseIfNotPresent works through that one, so this
        // call must come before any such prompt.
        injector.getInstance(EnterMissingLicenseAction.class);
        List<AbstractSoapUIAction<?>> actions = List.of(injector.getInstance(LicenseManagerAction.class));
        for (AbstractSoapUIAction<?> action : actions) {
            // This test works because ReadyApiEventHandler has RUNTIME retention; actions without
            // it are still returned but are not registered here.
            if (action.getClass().isAnnotationPresent(ReadyApiEventHandler.class)) {
                EventBus.getEventBus().register(action);
            }
        }
        return actions;
    }

    public static JFrame showMainFrame(WorkspaceImpl workspace, LicenseManagerServiceFactory licenseServiceFactory,
            List<AbstractSoapUIAction<?>> actions) {
        ClassicModule module = new ClassicModule(workspace, licenseServiceFactory, actions);
        UISupport.setActiveModule(module);
        ClassicModulePanel panel = module.getPanel();
        JFrame frame = UISupport.getMainFrame();
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.add(panel);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent event) {
                // A failed settings save is only logged, so the panel is still released after it.
                panel.saveNavigatorPosition();
                try {
                    ApplicationEnvironment.getSettings().save();
                } catch (IOException e) {
                    LOG.error("Failed to save the settings", e);
                }
                panel.release();
            }
        });
        frame.setSize(1200, 800);
        // A null component centres the 1200 by 800 frame on the screen.
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
        return frame;
    }
}
