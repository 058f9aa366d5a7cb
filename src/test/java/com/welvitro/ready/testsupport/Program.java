package com.welvitro.ready.testsupport;

import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.ready.ClassicModule;
import com.eviware.soapui.ready.ClassicModulePanel;
import com.eviware.soapui.support.UISupport;
import com.welvitro.ready.Main;
import com.welvitro.ready.license.LicenseManagerServiceFactory;

import java.awt.Dialog;
import java.util.Collections;

import javax.swing.SwingUtilities;

import static org.junit.Assert.assertFalse;

/**
 * Starts the program's parts as the main class joins them.
 */
public final class Program {
    private Program() {
    }

    /**
     * The classic module's panel on the workspace, with the module made the active one first.
     */
    public static ClassicModulePanel start(WorkspaceImpl workspace) throws Exception {
        LicenseManagerServiceFactory factory = Main.createInjector().getInstance(LicenseManagerServiceFactory.class);
        ClassicModulePanel[] panel = new ClassicModulePanel[1];
        SwingUtilities.invokeAndWait(() -> {
            ClassicModule module = new ClassicModule(workspace, factory, Collections.emptyList());
            UISupport.setActiveModule(module);
            panel[0] = module.getPanel();
        });
        return panel[0];
    }

    /**
     * Waits until the event thread has run what is queued, and what that queued in turn.
     */
    public static void flush() throws Exception {
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
    }

    public static void waitUntilClosed(Dialog dialog) throws InterruptedException {
        for (int i = 0; i < 200 && dialog.isShowing(); i++) {
            Thread.sleep(25);
        }
        assertFalse(dialog.isShowing());
    }
}
