/*
 * Tests the project overview panel (FunctionalModulePanel) that opens as a desktop panel for a
 * project. setUp writes project Shop, with suite Cart (case Add with steps POST and Data, case
 * Empty with step Script) and suite Pay (case Card with step SOAP), plus a project Empty that has
 * no suites. It then shows the classic module panel in the main frame at 1000×700 and opens Shop's
 * overview. Helpers select tree rows by their text, open the Add flyout by clicking its button and
 * finding the showing PopupMenu window, and fill in name prompts. The tests check the rows, where
 * new suites, cases and steps go for a given selection, and the tabs and analytics events that
 * opening items produces.
 */
package com.welvitro.ready.ui.project;

import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.impl.wsdl.WsdlTestSuite;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.ready.ClassicModulePanel;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.ui.desktop.DesktopPanel;
import com.welvitro.ready.testsupport.Dialogs;
import com.welvitro.soapui.ui.components.popupmenu.PopupMenu;
import com.welvitro.ready.testsupport.Program;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FunctionalModulePanelTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ClassicModulePanel panel;
    private WorkspaceImpl workspace;
    private FunctionalModulePanel overview;

    @Before
    public void setUp() throws Exception {
        File shop = folder.newFolder("Shop");
        Files.write(new File(shop, "project.properties").toPath(), "name=Shop\nid=shop\n".getBytes());
        // Step types are given per step: restrequest and datasource under Add, groovy under Empty;
        // the details test expects them in its event names.
        Files.write(new File(shop, "Cart.suite.properties").toPath(), ("name=Cart\ncase.1.name=Add\ncase.1.step.1.name=POST\n"
                + "case.1.step.1.type=restrequest\ncase.1.step.2.name=Data\ncase.1.step.2.type=datasource\ncase.2.name=Empty\n"
                + "case.2.step.1.name=Script\ncase.2.step.1.type=groovy\n").getBytes());
        Files.write(new File(shop, "Pay.suite.properties").toPath(), "name=Pay\ncase.1.name=Card\ncase.1.step.1.name=SOAP\ncase.1.step.1.type=soaprequest\n".getBytes());
        File empty = folder.newFolder("Empty");
        Files.write(new File(empty, "project.properties").toPath(), "name=Empty\nid=empty\n".getBytes());
        workspace = new WorkspaceImpl(Arrays.asList(shop, empty));
        panel = Program.start(workspace);
        // The frame is made visible because the flyout lookup only accepts a showing window, and
        // the double-click test needs on-screen row bounds.
        SwingUtilities.invokeAndWait(() -> {
            JFrame frame = UISupport.getMainFrame();
            frame.add(panel);
            frame.setSize(1000, 700);
            frame.setVisible(true);
        });
        overview = open(project());
    }

    @After
    public void tearDown() throws Exception {
        // Clears and disposes the shared main frame so the next setUp adds its panel to an empty
        // frame.
        SwingUtilities.invokeAndWait(() -> {
            panel.release();
            UISupport.getMainFrame().getContentPane().removeAll();
            UISupport.getMainFrame().dispose();
        });
    }

    private WsdlProjectPro project() {
        return (WsdlProjectPro) workspace.getProjectList().get(0);
    }

    /**
     * Shows the item's desktop panel on the event thread and returns its component as the
     * overview. The cast fails if the item opens some other panel.
     */
    private static FunctionalModulePanel open(ModelItem project) throws Exception {
        DesktopPanel[] shown = new DesktopPanel[1];
        SwingUtilities.invokeAndWait(() -> shown[0] = UISupport.showDesktopPanel(project));
        return (FunctionalModulePanel) shown[0].getComponent();
    }

    private JTree tree() {
        return overview.getNavigatorTree();
    }

    /**
     * Searches only the rows currently present in the tree and selects the first one whose text
     * matches.
     */
    private void selectRow(String name) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (int row = 0; row < tree().getRowCount(); row++) {
                if (tree().getPathForRow(row).getLastPathComponent().toString().equals(name)) {
                    tree().setSelectionRow(row);
                    return;
                }
            }
            // When nothing matches, the selection is cleared, so the tests pass "" to mean that no
            // row is selected.
            tree().clearSelection();
        });
    }

    /**
     * Opens the add flyout and returns its button of the label.
     */
    private AbstractButton flyoutButton(String label) throws Exception {
        // Sends a MOUSE_CLICKED event to the "Add" button, so the button must react to mouse
        // clicks; a doClick would not reach such a listener.
        JButton add = Dialogs.find(overview, JButton.class).stream().filter(b -> "Add".equals(b.getText())).findFirst().get();
        SwingUtilities.invokeAndWait(() -> add.dispatchEvent(new MouseEvent(add, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
        // Lets the popup appear before the windows are searched.
        SwingUtilities.invokeAndWait(() -> { });
        // Takes the first showing PopupMenu window; get() throws if it has no button with the
        // label.
        for (Window window : Window.getWindows()) {
            if (window instanceof PopupMenu && window.isShowing()) {
                AbstractButton button = Dialogs.find((PopupMenu) window, AbstractButton.class).stream()
                        .filter(b -> label.equals(b.getText())).findFirst().get();
                return button;
            }
        }
        throw new AssertionError("No flyout");
    }

    private void addNamed(String button, String title, String name) throws Exception {
        // Dialogs.press looks up a button by its label inside a container, so it is given the
        // flyout button's parent.
        Dialogs.press(flyoutButton(button).getParent(), button);
        Dialog prompt = Dialogs.waitFor(title);
        JTextField field = Dialogs.find(prompt, JTextField.class).get(0);
        SwingUtilities.invokeAndWait(() -> field.setText(name));
        Dialogs.press(prompt, "OK");
        Program.waitUntilClosed(prompt);
        // Program.flush runs two rounds of queued events so that updates triggered by the new
        // item, such as the tree rows, exist before the assertions.
        Program.flush();
    }

    @Test
    public void overviewListsTheProjectItemsOrTheNoItemsText() throws Exception {
        // 2 suites, 3 cases (Add, Empty, Card) and 4 steps (POST, Data, Script, SOAP) give 9 rows,
        // so the tree starts fully expanded.
        assertEquals(2 + 3 + 4, tree().getRowCount());
        assertEquals("Cart", tree().getPathForRow(0).getLastPathComponent().toString());
        // Rows run depth first: Cart 0, Add 1, POST 2, Data 3.
        assertEquals("Data", tree().getPathForRow(3).getLastPathComponent().toString());
        FunctionalModulePanel empty = open(workspace.getProjectList().get(1));
        assertTrue(Dialogs.labels(empty).contains("This project has no test suites yet. Use Add to create one."));
    }

    @Test
    public void addFlyoutAddsSuitesAndCasesToTheSelectedSuite() throws Exception {
        // With no row selected, the Test Case button is disabled, but a suite can still be added.
        selectRow("");
        assertFalse(flyoutButton("Test Case").isEnabled());
        // The new suite is added after Cart and Pay, so it is suite 2, and it is written to its
        // own Orders.suite.properties file.
        addNamed("Test Suite", "New TestSuite", "Orders");
        assertEquals("Orders", project().getTestSuiteList().get(2).getName());
        assertTrue(new File(project().getPath(), "Orders.suite.properties").isFile());
        // 13 - 3 = 10 rows: the 9 original rows plus the one for Orders.
        assertEquals(13 - 3, tree().getRowCount());

        // Each pair holds the row to select and the suite that must receive the case: a suite
        // itself (Pay), a case (Empty goes to its suite Cart), and a step (POST goes up to Cart).
        for (String[] selection : new String[][]{{"Pay", "Pay"}, {"Empty", "Cart"}, {"POST", "Cart"}}) {
            selectRow(selection[0]);
            assertTrue(flyoutButton("Test Case").isEnabled());
            addNamed("Test Case", "New TestCase", "New " + selection[0]);
            WsdlTestSuite suite = project().getTestSuiteList().stream().filter(s -> s.getName().equals(selection[1])).findFirst().get();
            // The new case is appended, so it is the last in its suite's list.
            assertEquals("New " + selection[0], suite.getTestCaseList().get(suite.getTestCaseList().size() - 1).getName());
        }
        // Pay's file on disk holds the new case, so adding a case also saves the suite.
        assertTrue(new String(Files.readAllBytes(new File(project().getPath(), "Pay.suite.properties").toPath())).contains("New Pay"));
    }

    @Test
    public void requestButtonsAddStepsForTheSelectedContext() throws Exception {
        // With step Script selected, the REST request lands in Script's own case Empty (case 1 of
        // Cart) at index 1, right after Script.
        selectRow("Script");
        Dialogs.press(flyoutButton("REST Request").getParent(), "REST Request");
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("REST Request", project().getTestSuiteList().get(0).getTestCaseList().get(1).getChildren().get(1).getName());
        // With no selection, the SOAP request goes to Cart's first case Add, after POST and Data,
        // at index 2.
        selectRow("");
        Dialogs.press(flyoutButton("SOAP Request").getParent(), "SOAP Request");
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("soaprequest", project().getTestSuiteList().get(0).getTestCaseList().get(0).getChildren().get(2).getType());
        // 9 rows plus the two new steps give 11.
        assertEquals(11, tree().getRowCount());
    }

    @Test
    public void detailsLinkAndDoubleClicksOpenTheItems() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            // "View details" is pressed before the double clicks, and the expected tab list shows
            // what it opens.
            Dialogs.press(overview, "View details");
            SwingUtilities.invokeAndWait(() -> { });
            for (String name : new String[]{"Cart", "Add", "POST", "Data", "Script"}) {
                selectRow(name);
                SwingUtilities.invokeAndWait(() -> {
                    java.awt.Rectangle row = tree().getPathBounds(tree().getSelectionPath());
                    // Double-clicks 2 px inside the selected row's bounds with a click count of 2.
                    tree().dispatchEvent(new MouseEvent(tree(), MouseEvent.MOUSE_CLICKED, 0, 0, row.x + 2, row.y + 2, 2, false));
                });
            }
        } finally {
            System.setErr(err);
        }
        JTabbedPane desktop = (JTabbedPane) panel.getDesktop().getDesktopComponent();
        String titles = "";
        for (int i = 0; i < desktop.getTabCount(); i++) {
            titles += desktop.getTitleAt(i) + ",";
        }
        // The expected string fixes both which tabs exist and their order; the items follow in the
        // order they were double-clicked.
        assertEquals("Starter Page,Shop,Functional Tests,Cart,Add,POST,Data,Script,", titles);
        String events = log.toString();
        // Step events carry the step's type in brackets, and each kind of step (request, data,
        // other) has its own event name.
        for (String event : new String[]{"ViewDetailsEvent", "OpenTestSuiteEvent", "OpenTestCaseEvent",
                "OpenRequestTestStepEvent[restrequest]", "OpenDataTestStepEvent[datasource]", "OpenOtherTestStepEvent[groovy]"}) {
            // The event name is passed as the assertion message, so a failure names the missing
            // event.
            assertTrue(event, events.contains("Analytics event: " + event));
        }
    }
}
