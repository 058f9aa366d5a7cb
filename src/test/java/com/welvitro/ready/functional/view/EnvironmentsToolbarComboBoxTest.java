/*
 * Tests the toolbar combo box that lists the environments of the selected item's project, switches
 * that project's active environment, and rebinds when the selection moves to another project. Each
 * test builds a workspace from temporary folders made by project(String, String), starts the
 * program with start(), and drives selection through the navigator or the event bus on the event
 * thread. Program.flush runs before each read of the box. The box is looked up anew for every read
 * by walking the right side of the panel's split pane. tearDown releases the panel, and the first
 * test calls tearDown and start again to check that a choice survives a restart.
 */
package com.welvitro.ready.functional.view;

import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.environment.DefaultEnvironment;
import com.eviware.soapui.model.environment.Environment;
import com.eviware.soapui.model.support.ProjectListenerAdapter;
import com.eviware.soapui.ready.ClassicModulePanel;
import com.welvitro.ready.core.EventBus;
import com.welvitro.ready.core.event.ModelItemSelectionMessage;
import com.welvitro.ready.testsupport.Dialogs;
import com.welvitro.soapui.ui.components.combobox.events.ConfigureEnvironmentsMessage;
import com.welvitro.ready.testsupport.Program;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class EnvironmentsToolbarComboBoxTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ClassicModulePanel panel;
    private WorkspaceImpl workspace;
    /**
     * Folders given to each WorkspaceImpl; their order fixes the indexes used by project(int), and
     * the third folder holds no properties files, so the tests expect its project not to be open.
     */
    private List<File> folders;

    /**
     * Writes a minimal project folder: project.properties with the name also used as id plus any
     * extra lines, and one suite S whose case C has one step, so testCase(int) can always reach a
     * test case. For example, the extra lines "environment.1.name=Dev\nenvironment.2.name=Test\n"
     * give project One its two environments.
     */
    private File project(String name, String extra) throws Exception {
        File dir = folder.newFolder(name);
        Files.write(new File(dir, "project.properties").toPath(), ("name=" + name + "\nid=" + name + "\n" + extra).getBytes());
        Files.write(new File(dir, "S.suite.properties").toPath(), "name=S\ncase.1.name=C\ncase.1.step.1.name=Step\n".getBytes());
        return dir;
    }

    @Before
    public void setUp() throws Exception {
        // One gets two environments, Two gets none, and Closed is an empty folder, so these become
        // projects 0, 1 and 2.
        folders = Arrays.asList(project("One", "environment.1.name=Dev\nenvironment.2.name=Test\n"), project("Two", ""),
                folder.newFolder("Closed"));
        start();
    }

    /**
     * Kept apart from setUp so that a test can rebuild the workspace and panel over the same
     * folders and read back what the earlier run saved.
     */
    private void start() throws Exception {
        workspace = new WorkspaceImpl(folders);
        panel = Program.start(workspace);
    }

    @After
    public void tearDown() throws Exception {
        // The panel is released on the event thread, where all other Swing work in this test also
        // runs.
        SwingUtilities.invokeAndWait(() -> panel.release());
    }

    private WsdlProjectPro project(int index) {
        return (WsdlProjectPro) workspace.getProjectList().get(index);
    }

    private ModelItem testCase(int project) {
        return project(project).getTestSuiteList().get(0).getTestCaseList().get(0);
    }

    /**
     * The selection runs on the event thread, and Program.flush must follow so the box has reacted
     * before any assertion reads it.
     */
    private void select(ModelItem item) throws Exception {
        SwingUtilities.invokeAndWait(() -> panel.getNavigator().selectModelItem(item, false));
        Program.flush();
    }

    private JComboBox<?> comboBox() {
        // Child 0 of the panel is a split pane whose right side is the desktop panel, and the box
        // is searched for inside that panel's first child.
        JPanel desktopPanel = (JPanel) ((JSplitPane) panel.getComponent(0)).getRightComponent();
        return find((Container) desktopPanel.getComponent(0));
    }

    /**
     * Depth-first search that returns the first JComboBox in component order, or null when none
     * exists; a container branch that holds a box is searched a second time to return it.
     */
    private static JComboBox<?> find(Container container) {
        for (Component component : container.getComponents()) {
            if (component instanceof JComboBox) {
                return (JComboBox<?>) component;
            }
            if (component instanceof Container && find((Container) component) != null) {
                return find((Container) component);
            }
        }
        return null;
    }

    /**
     * Entries come back in display order and include the trailing configure entry.
     */
    private Object[] items() {
        Object[] items = new Object[comboBox().getItemCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = comboBox().getItemAt(i);
        }
        return items;
    }

    /**
     * setSelectedItem fires the box's action listeners, and the tests expect that firing to switch
     * the project's environment.
     */
    private void choose(String item) throws Exception {
        SwingUtilities.invokeAndWait(() -> comboBox().setSelectedItem(item));
        Program.flush();
    }

    @Test
    public void choosingAnEnvironmentSwitchesAndSavesIt() throws Exception {
        select(testCase(0));
        // The box lists the default entry, then the project's environments in properties order,
        // then the configure entry.
        assertArrayEquals(new Object[]{"Default environment", "Dev", "Test", "Configure Environments..."}, items());
        assertEquals("Default environment", comboBox().getSelectedItem());
        assertTrue(comboBox().isEnabled());

        choose("Test");
        assertEquals("Test", project(0).getActiveEnvironment().getName());
        // Restarting over the same folders proves that the choice was saved and is restored both
        // in the project and in the box.
        tearDown();
        start();
        select(testCase(0));
        assertEquals("Test", project(0).getActiveEnvironment().getName());
        assertEquals("Test", comboBox().getSelectedItem());

        choose("Default environment");
        // The default entry maps to the DefaultEnvironment singleton, not to a named environment.
        assertSame(DefaultEnvironment.getInstance(), project(0).getActiveEnvironment());
    }

    @Test
    public void comboBoxFollowsTheProjectOfTheSelection() throws Exception {
        select(testCase(0));
        // The listener array stands for the box's binding to a project: an equal array later means
        // no rebind took place.
        ActionListener[] bound = comboBox().getActionListeners();
        List<Environment> switches = new ArrayList<>();
        project(0).addProjectListener(new ProjectListenerAdapter() {
            @Override
            public void environmentSwitched(Environment environment) {
                switches.add(environment);
            }
        });
        // Selecting the project and then its test case stays within project One, so the listeners
        // must be unchanged, and one choice must fire exactly one switch event.
        select(project(0));
        select(testCase(0));
        assertArrayEquals(bound, comboBox().getActionListeners());
        choose("Dev");
        assertEquals(1, switches.size());

        // Project Two has no environments, so only two entries remain, and moving to it fires no
        // further switch on One.
        select(testCase(1));
        assertArrayEquals(new Object[]{"Default environment", "Configure Environments..."}, items());
        assertEquals(1, switches.size());

        // With the workspace selected there is no project to bind, so the box is empty and
        // disabled.
        select(workspace);
        assertEquals(0, comboBox().getItemCount());
        assertFalse(comboBox().isEnabled());

        // The empty Closed folder yields a project that is not open, and the box stays disabled
        // for it.
        select(project(2));
        assertFalse(project(2).isOpen());
        assertFalse(comboBox().isEnabled());
    }

    @Test
    public void configureEntryOpensTheDialogOfTheBoundProjectAndChangesShowInTheBox() throws Exception {
        select(testCase(0));
        choose("Test");
        // The box is bound to project One, so a configure message for project Two must open no
        // dialog.
        SwingUtilities.invokeAndWait(() -> EventBus.getEventBus().post(new ConfigureEnvironmentsMessage(project(1))));
        assertTrue(openDialogs().isEmpty());

        // invokeLater is used because choosing this entry opens a modal dialog; invokeAndWait
        // would block until the dialog closed, and Dialogs.waitFor polls for it from the test
        // thread instead.
        SwingUtilities.invokeLater(() -> comboBox().setSelectedItem("Configure Environments..."));
        Dialog dialog = Dialogs.waitFor("Environments: One");
        assertTrue(openDialogs().size() == 1);
        SwingUtilities.invokeAndWait(dialog::dispose);
        Program.flush();
        // After the dialog closes, the box shows the environment chosen before rather than the
        // configure entry.
        assertEquals("Test", comboBox().getSelectedItem());

        // Added environments are appended: Stage lands at index 3, after Test, while the selection
        // stays at index 2 on Test.
        SwingUtilities.invokeAndWait(() -> project(0).addEnvironment("Stage"));
        assertEquals("Stage", comboBox().getItemAt(3));
        assertEquals(2, comboBox().getSelectedIndex());
        SwingUtilities.invokeAndWait(() -> project(0).renameEnvironment(project(0).getEnvironmentByName("Test"), "QA"));
        assertEquals("QA", comboBox().getSelectedItem());
        // Removing the active environment drops its entry and falls back to the default entry.
        SwingUtilities.invokeAndWait(() -> project(0).removeEnvironment(project(0).getEnvironmentByName("QA")));
        assertArrayEquals(new Object[]{"Default environment", "Dev", "Stage", "Configure Environments..."}, items());
        assertEquals("Default environment", comboBox().getSelectedItem());
    }

    /**
     * Collects every dialog that is currently showing, so a test can count the open ones.
     */
    private static List<Dialog> openDialogs() {
        List<Dialog> dialogs = new ArrayList<>();
        for (Window window : Window.getWindows()) {
            if (window instanceof Dialog && window.isShowing()) {
                dialogs.add((Dialog) window);
            }
        }
        return dialogs;
    }

    /**
     * Checks which selections count as the bound project: id and path must both match, a trailing
     * separator on a file path is ignored, http paths compare as URIs so host case doesn't matter
     * but the path does, and a plain path with the same segments as an http path still differs.
     * Each call compares against whatever the previous call left bound.
     */
    @Test
    public void sameProjectMeansSameIdAndPathWithHttpPathsAsUris() throws Exception {
        select(testCase(0));
        ActionListener[] bound = comboBox().getActionListeners();
        rebindsFor(false, "One", project(0).getPath() + File.separator);
        assertArrayEquals(bound, comboBox().getActionListeners());
        rebindsFor(true, "Other", project(0).getPath());
        rebindsFor(true, "One", "http://host/a/b");
        rebindsFor(false, "One", "http://HOST/a/b");
        rebindsFor(true, "One", "http://host/a/c");
        rebindsFor(true, "One", "/host/a/c");
    }

    /**
     * Posts a selection of a stub project whose only overridden values are the id and path, then
     * checks whether the first action listener was replaced, meaning a rebind, or the whole array
     * was kept.
     */
    private void rebindsFor(boolean rebinds, String id, String path) throws Exception {
        ActionListener[] before = comboBox().getActionListeners();
        WsdlProjectPro candidate = new WsdlProjectPro(workspace, new File(path)) {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getPath() {
                return path;
            }
        };
        SwingUtilities.invokeAndWait(() -> EventBus.getEventBus().post(new ModelItemSelectionMessage(candidate, false)));
        Program.flush();
        if (rebinds) {
            assertNotSame(before[0], comboBox().getActionListeners()[0]);
        } else {
            assertArrayEquals(before, comboBox().getActionListeners());
        }
    }
}
