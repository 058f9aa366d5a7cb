/*
 * Checks the classic main panel of the running program: the navigator tree, the starter page, and
 * the inspector tabs and toolbar that follow the selection. It also covers the show and hide
 * messages on the event bus, the saved split divider, and the toolbar rebuilt after licence
 * messages. Each test writes its projects as property files in a temporary folder and starts the
 * program on them. It selects items or posts messages on the event thread, calling Program.flush
 * before asserting, and tearDown releases the panel.
 */
package com.eviware.soapui.ready;

import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.ui.ToggleViewItemMessage;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.core.EventBus;
import com.welvitro.ready.core.event.ModelItemSelectionMessage;
import com.welvitro.ready.core.event.ToolbarVisibilityChangeMessage;
import com.welvitro.ready.license.events.LicenseUpdatedMessage;
import com.welvitro.ready.testsupport.Program;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ClassicModulePanelTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ClassicModulePanel panel;
    private WorkspaceImpl workspace;

    private ClassicModulePanel start(List<File> projects) throws Exception {
        workspace = new WorkspaceImpl(projects);
        panel = Program.start(workspace);
        Program.flush();
        return panel;
    }

    /**
     * Each project gets property a, and each suite gets one case with two steps, which gives the
     * tree the depth the navigator test reads.
     */
    private File project(String name, String... suites) throws Exception {
        File dir = folder.newFolder(name);
        Files.write(new File(dir, "project.properties").toPath(), ("name=" + name + "\nid=" + name + "\nproperty.a=1\n").getBytes());
        for (String suite : suites) {
            Files.write(new File(dir, suite + ".suite.properties").toPath(), ("name=" + suite
                    + "\ncase.1.name=Case\ncase.1.step.1.name=Step 1\ncase.1.step.2.name=Step 2\n").getBytes());
        }
        return dir;
    }

    private void post(Object message) throws Exception {
        SwingUtilities.invokeAndWait(() -> EventBus.getEventBus().post(message));
        Program.flush();
    }

    private void select(ModelItem item) throws Exception {
        SwingUtilities.invokeAndWait(() -> panel.getNavigator().selectModelItem(item, false));
        Program.flush();
    }

    /**
     * The split pane is the panel's first child, and the toolbar is the first child of its
     * right-hand panel; these casts fail if that structure changes.
     */
    private JSplitPane splitPane() {
        return (JSplitPane) panel.getComponent(0);
    }

    private JToolBar toolbar() {
        return (JToolBar) ((JPanel) splitPane().getRightComponent()).getComponent(0);
    }

    @After
    public void tearDown() throws Exception {
        // panel stays null when a test fails before start assigns it.
        if (panel != null) {
            SwingUtilities.invokeAndWait(() -> panel.release());
        }
    }

    @Test
    public void navigatorShowsTheWorkspaceTree() throws Exception {
        start(Arrays.asList(project("One", "Suite A", "Suite B"), project("Two")));
        JTree tree = panel.getNavigator().getMainTree();
        TreeModel model = tree.getModel();
        Object root = model.getRoot();
        // The root holds both projects; in One, Suite A comes first and its only case lists Step 1
        // then Step 2.
        assertEquals(2, model.getChildCount(root));
        Object one = model.getChild(root, 0);
        assertEquals("One", one.toString());
        assertEquals("Suite A", model.getChild(one, 0).toString());
        Object testCase = model.getChild(model.getChild(one, 0), 0);
        assertEquals("Case", testCase.toString());
        assertEquals("Step 2", model.getChild(testCase, 1).toString());
        // Only the empty project is a leaf row; nothing below the projects is expanded.
        assertEquals(3, tree.getRowCount());
        // Row 0 is the workspace root, row 1 is One and row 2 is Two.
        assertFalse(tree.isExpanded(1));
        assertTrue(model.isLeaf(model.getChild(root, 1)));
    }

    @Test
    public void selectionShowsStarterPageOrInspectorsAndToolbar() throws Exception {
        start(Collections.singletonList(project("One", "Suite A")));
        // Before any selection the desktop shows the BASE edition's starter page, the toolbar is
        // hidden and there is no Properties part.
        assertNotNull(panel.getStarterPagePanel());
        assertEquals("BASE", panel.getStarterPagePanel().getStarterPage().getEdition());
        JTabbedPane desktop = (JTabbedPane) panel.getDesktop().getDesktopComponent();
        assertSame(panel.getStarterPagePanel().getComponent(), desktop.getSelectedComponent());
        assertFalse(toolbar().isVisible());
        assertFalse(panel.hasComponent("Properties"));

        select(workspace.getProjectList().get(0));
        assertTrue(toolbar().isVisible());
        assertTrue(panel.hasComponent("Properties"));
        // The inspectors are the bottom component of the split pane inside the left panel.
        JTabbedPane inspectors = (JTabbedPane) ((JSplitPane) ((JPanel) splitPane().getLeftComponent()).getComponent(0)).getBottomComponent();
        assertEquals("Overview", inspectors.getTitleAt(0));
        assertEquals("Custom Properties", inspectors.getTitleAt(1));

        // The weak reference lets the test see whether the project's Overview tab is
        // garbage-collected later.
        WeakReference<Component> overview = new WeakReference<>(inspectors.getComponentAt(0));

        // A suite has its overview and properties as well.
        select(workspace.getProjectList().get(0).getTestSuiteList().get(0));
        assertEquals(2, inspectors.getTabCount());
        assertEquals("Custom Properties", inspectors.getTitleAt(1));
        // The project's inspectors are let go once another item is selected.
        for (int i = 0; i < 20 && overview.get() != null; i++) {
            // System.gc is only a request, so the loop repeats it up to 20 times, 10 ms apart,
            // until the reference clears.
            System.gc();
            Thread.sleep(10);
        }
        assertNull(overview.get());

        // Selecting the workspace root hides the toolbar and removes Properties again.
        select(workspace);
        assertFalse(toolbar().isVisible());
        assertFalse(panel.hasComponent("Properties"));
    }

    /**
     * With the starter page closed, a single click on the root row of an empty workspace must
     * reopen it.
     */
    @Test
    public void clickOnTheRootOfAnEmptyWorkspaceOpensTheStarterPage() throws Exception {
        start(Collections.emptyList());
        panel.getStarterPagePanel().onClose();
        JTree tree = panel.getNavigator().getMainTree();
        // Row 0 is the root, and the click lands 2 pixels inside its bounds.
        Rectangle row = tree.getRowBounds(0);
        SwingUtilities.invokeAndWait(() -> tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, row.x + 2, row.y + 2, 1, false)));
        assertFalse(panel.getStarterPagePanel().isClosed());
    }

    @Test
    public void viewMessagesHideAndShowTheParts() throws Exception {
        start(Collections.singletonList(project("One")));
        select(workspace.getProjectList().get(0));
        // Each toggle message flips one part, so posting it twice makes the part visible again.
        for (String part : new String[]{"Navigator", "Properties", "Inspector"}) {
            assertTrue(part, panel.hasComponent(part));
            assertTrue(part, panel.isComponentVisible(part));
            post(new ToggleViewItemMessage(part));
            assertFalse(part, panel.isComponentVisible(part));
            post(new ToggleViewItemMessage(part));
            assertTrue(part, panel.isComponentVisible(part));
        }
        // Test Properties is not visible for a project, and an unknown name reports no component.
        assertFalse(panel.isComponentVisible("Test Properties"));
        assertFalse(panel.hasComponent("Other"));

        post(new ToolbarVisibilityChangeMessage(false));
        assertFalse(toolbar().isVisible());
        // On the workspace the toolbar stays hidden, and the user's choice waits for the next item.
        select(workspace);
        post(new ToolbarVisibilityChangeMessage(true));
        assertFalse(toolbar().isVisible());
        select(workspace.getProjectList().get(0));
        assertTrue(toolbar().isVisible());
    }

    @Test
    public void dividerIsRestoredFromTheSettingsOrSitsAtTheRatio() throws Exception {
        // -1 is also the default read back below, so the divider starts without a saved location.
        ApplicationEnvironment.getSettings().setLong("CLASSIC_MAIN_SPLIT_DIVIDER_LOCATION", -1);
        start(Collections.emptyList());
        SwingUtilities.invokeAndWait(() -> {
            // The panel is sized, laid out and painted once so the split pane has a width to place
            // its divider in; with nothing saved, 1005 pixels gives 200.
            panel.setSize(1005, 600);
            panel.doLayout();
            splitPane().doLayout();
            panel.paint(new BufferedImage(1005, 600, BufferedImage.TYPE_INT_RGB).getGraphics());
        });
        assertEquals(200, splitPane().getDividerLocation());
        SwingUtilities.invokeAndWait(() -> {
            // saveNavigatorPosition stores the current location, 321, under the key the test
            // cleared.
            splitPane().setDividerLocation(321);
            panel.saveNavigatorPosition();
            panel.release();
        });
        assertEquals(321, ApplicationEnvironment.getSettings().getLong("CLASSIC_MAIN_SPLIT_DIVIDER_LOCATION", -1));

        // A fresh start reads 321 back even though this time nothing sizes or paints the panel.
        start(Collections.emptyList());
        assertEquals(321, splitPane().getDividerLocation());
    }

    @Test
    public void licenceMessagesMakeTheNextSelectionRebuildTheToolbar() throws Exception {
        start(Collections.singletonList(project("One")));
        ModelItem project = workspace.getProjectList().get(0);
        select(project);
        JToolBar before = toolbar();
        // Selecting the same item again keeps the same toolbar instance.
        post(new ModelItemSelectionMessage(project, false));
        assertSame(before, toolbar());

        // After a licence update, the next selection builds a new toolbar even for the same item.
        post(new LicenseUpdatedMessage());
        JToolBar afterMessage = toolbar();
        post(new ModelItemSelectionMessage(project, false));
        assertNotSame(afterMessage, toolbar());

        // Once released, the panel ignores bus messages: the toolbar stays the same and Navigator
        // stays visible after a toggle.
        SwingUtilities.invokeAndWait(() -> panel.release());
        JToolBar released = toolbar();
        post(new ToggleViewItemMessage("Navigator"));
        post(new com.welvitro.ready.license.events.LicenseLostMessage());
        assertSame(released, toolbar());
        assertTrue(panel.isComponentVisible("Navigator"));
    }
}
