/*
 * Drives the Add API dialog through the classic module panel. setUp writes an open project "One"
 * holding suite S with case C, and a second folder "Closed" with no files, then starts the module
 * with Program.start. Helpers find the "Add API" action among the buttons of the desktop pane,
 * select C so the action applies to its project, run the action through Dialogs.start and wait for
 * the dialog by its title. The tests check the imported service, the settings remembered for the
 * next opening, the error texts for unusable definitions, when the action is enabled, and that
 * each way of cancelling logs one cancel event.
 */
package com.welvitro.ready.ui.project;

import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.impl.rest.AbstractRestService;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.ready.ClassicModulePanel;
import com.eviware.soapui.support.UISupport;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.core.EventBus;
import com.welvitro.ready.core.event.ModelItemSelectionMessage;
import com.welvitro.ready.core.module.ModuleType;
import com.welvitro.ready.core.module.ReadyApiModule;
import com.welvitro.ready.testsupport.Dialogs;
import com.welvitro.ready.testsupport.Program;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.awt.Dialog;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AddApiDialogTest {
    /**
     * OpenAPI 3.0 YAML with /pets (a get without a body and a post whose body declares
     * application/xml) and /pets/{id} (a delete without a body). The swagger test relies on this
     * shape: the post keeps its declared media type, and the delete takes the default media type
     * typed into the dialog.
     */
    private static final String OPENAPI = "openapi: 3.0.0\ninfo:\n  title: Pet Store\n  version: '1'\npaths:\n"
            + "  /pets:\n    get:\n      operationId: listPets\n      responses:\n        '200':\n          description: ok\n"
            + "    post:\n      requestBody:\n        content:\n          application/xml:\n            schema:\n              type: string\n"
            + "      responses:\n        '201':\n          description: created\n"
            + "  /pets/{id}:\n    delete:\n      parameters:\n        - name: id\n          in: path\n          required: true\n"
            + "          schema:\n            type: string\n      responses:\n        '204':\n          description: deleted\n";
    /**
     * Swagger 2.0 JSON with a single get on /forecast, so automatic detection must report "Swagger
     * 2.0" and produce exactly one resource.
     */
    private static final String SWAGGER2 = "{\"swagger\": \"2.0\", \"info\": {\"title\": \"Weather\", \"version\": \"1\"}, \"paths\": {"
            + "\"/forecast\": {\"get\": {\"responses\": {\"200\": {\"description\": \"ok\"}}}}}}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ClassicModulePanel panel;
    private WorkspaceImpl workspace;

    @Before
    public void setUp() throws Exception {
        // The project is defined only by properties files: project.properties gives name and id,
        // and S.suite.properties gives suite S with one case C, which open() selects.
        File one = folder.newFolder("One");
        Files.write(new File(one, "project.properties").toPath(), "name=One\nid=one\n".getBytes());
        Files.write(new File(one, "S.suite.properties").toPath(), "name=S\ncase.1.name=C\n".getBytes());
        // Only "One" gets a project.properties file, so workspace project 1 is the folder that the
        // button test uses as the case without an open project.
        workspace = new WorkspaceImpl(Arrays.asList(one, folder.newFolder("Closed")));
        ApplicationEnvironment.setWorkspace(workspace);
        panel = Program.start(workspace);
    }

    @After
    public void tearDown() throws Exception {
        // The panel was built on the event thread by Program.start, so it is released there too.
        SwingUtilities.invokeAndWait(() -> panel.release());
    }

    private WsdlProjectPro project() {
        return (WsdlProjectPro) workspace.getProjectList().get(0);
    }

    /**
     * Selects through the navigator, then runs an empty task so that updates queued by the
     * selection, such as the action's enabled state, finish before the caller reads them.
     */
    private void select(ModelItem item) throws Exception {
        SwingUtilities.invokeAndWait(() -> panel.getNavigator().selectModelItem(item, false));
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * The leading empty task drains queued events so the action's state is current before it is
     * read.
     */
    private Action addApiAction() throws Exception {
        SwingUtilities.invokeAndWait(() -> { });
        // The desktop pane is the right side of the split pane that is the panel's first child.
        // The button is matched by its action's NAME, not by its text.
        JPanel desktopPanel = (JPanel) ((JSplitPane) panel.getComponent(0)).getRightComponent();
        for (JButton button : Dialogs.find(desktopPanel, JButton.class)) {
            if (button.getAction() != null && "Add API".equals(button.getAction().getValue(Action.NAME))) {
                return button.getAction();
            }
        }
        throw new AssertionError("No Add API button");
    }

    /**
     * Selecting a test case rather than the project also has to enable the action; the dialog is
     * found by the title "Add API to One", which carries the project's name.
     */
    private Dialog open() throws Exception {
        select(project().getTestSuiteList().get(0).getTestCaseList().get(0));
        Action action = addApiAction();
        assertTrue(action.isEnabled());
        // The action runs through Dialogs.start with a null event instead of being called
        // directly, so the test thread can wait for the dialog and work it.
        Dialogs.start(() -> {
            action.actionPerformed(null);
            return null;
        });
        Dialog dialog = Dialogs.waitFor("Add API to One");
        // Lets the dialog finish building its components before callers search them.
        SwingUtilities.invokeAndWait(() -> { });
        return dialog;
    }

    @SuppressWarnings("unchecked")
    private static void choose(Dialog dialog, String definition) throws Exception {
        JComboBox<Object> comboBox = Dialogs.find(dialog, JComboBox.class).get(0);
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < comboBox.getItemCount(); i++) {
                if (comboBox.getItemAt(i).toString().equals(definition)) {
                    comboBox.setSelectedIndex(i);
                }
            }
        });
        // Lets listeners that react to the new selection, such as the ones changing the fields
        // shown, run before the caller types.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * Types the URL, presses Add API, reads the text of the "Error" dialog and dismisses it. It
     * then asserts that the Add API dialog is still showing, so a caller can try again in the same
     * dialog.
     */
    private static String addExpectingError(Dialog dialog, String url) throws Exception {
        Dialogs.type(dialog, "Definition URL or file", url);
        Dialogs.press(dialog, "Add API");
        Dialog error = Dialogs.waitFor("Error");
        String message = Dialogs.message(error);
        Dialogs.press(error, "OK");
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(dialog.isShowing());
        return message;
    }

    @Test
    public void swaggerDefinitionAddsTheServiceAndIsRemembered() throws Exception {
        File definition = folder.newFile("petstore.yaml");
        Files.write(definition.toPath(), OPENAPI.getBytes());
        Dialog dialog = open();
        choose(dialog, "Swagger/OAS");
        Dialogs.type(dialog, "Definition URL or file", definition.getPath());
        Dialogs.type(dialog, "Default media type", "text/plain");
        // Pressing Advanced options is what reopening later shows as optionsExpanded being true
        // and the "Default media type" label being present.
        Dialogs.press(dialog, "Advanced options");
        Dialogs.press(dialog, "Add API");
        // waitUntilClosed polls up to 200 times at 25 ms, about 5 s, before failing.
        Program.waitUntilClosed(dialog);

        AbstractRestService service = (AbstractRestService) project().getInterfaceList().get(0);
        assertEquals("Pet Store", service.getName());
        assertEquals("OpenAPI 3.0", service.getDefinitionType());
        assertEquals("/pets", service.getChildren().get(0).getName());
        assertEquals(2, service.getChildren().get(0).getChildren().size());
        // /pets has two children, get and then post; the post at index 1 keeps application/xml
        // from the definition.
        assertEquals("application/xml", service.getChildren().get(0).getChildren().get(1).getMediaType());
        // The second resource, /pets/{id}, has only a delete with no body, so it takes the default
        // text/plain typed in the dialog.
        assertEquals("text/plain", service.getChildren().get(1).getChildren().get(0).getMediaType());
        JTree tree = panel.getNavigator().getMainTree();
        // In the navigator tree, the root's first child is the project and the project's first
        // child is the new service.
        assertEquals("Pet Store", tree.getModel().getChild(tree.getModel().getChild(tree.getModel().getRoot(), 0), 0).toString());
        // Loading the project folder into a fresh WorkspaceImpl shows that the service was written
        // to disk and not only kept in memory.
        assertEquals("Pet Store", new WorkspaceImpl(Collections.singletonList(new File(project().getPath())))
                .getProjectList().get(0).getInterfaceList().get(0).getName());

        // Reopening must restore the chosen definition type and the expanded options; the saved
        // settings are read under the AddApiDialogModel@ keys.
        Dialog again = open();
        assertEquals("Swagger/OAS", Dialogs.find(again, JComboBox.class).get(0).getSelectedItem().toString());
        assertTrue(Dialogs.labels(again).contains("Default media type"));
        assertEquals("definition", ApplicationEnvironment.getSettings().getString("AddApiDialogModel@selectedTab", null));
        assertTrue(ApplicationEnvironment.getSettings().getBoolean("AddApiDialogModel@optionsExpanded", false));
        assertEquals("text/plain", ApplicationEnvironment.getSettings().getString("AddApiDialogModel@defaultMediaType", null));
        Dialogs.press(again, "Cancel");
        Program.waitUntilClosed(again);
    }

    @Test
    public void defineAutomaticallyImportsAFileUrlAndRefusesWhatItCannotRead() throws Exception {
        File definition = folder.newFile("weather.json");
        Files.write(definition.toPath(), SWAGGER2.getBytes());
        File text = folder.newFile("text.txt");
        Files.write(text.toPath(), "no definition".getBytes());
        Dialog dialog = open();
        choose(dialog, "Define automatically");

        // An empty URL is rejected before any import is tried.
        assertEquals("The definition URL is empty.", addExpectingError(dialog, ""));
        assertEquals("Failed to import the definition. See the log for details.", addExpectingError(dialog, text.toURI().toString()));
        assertTrue(project().getInterfaceList().isEmpty());

        Dialogs.type(dialog, "Definition URL or file", definition.toURI().toString());
        Dialogs.press(dialog, "Add API");
        Program.waitUntilClosed(dialog);
        AbstractRestService service = (AbstractRestService) project().getInterfaceList().get(0);
        assertEquals("Weather", service.getName());
        assertEquals("Swagger 2.0", service.getDefinitionType());
        assertEquals("/forecast", service.getChildren().get(0).getName());
    }

    @Test
    public void buttonIsDisabledWithoutAnOpenProjectOrOnTheStarterPageModule() throws Exception {
        select(workspace);
        assertFalse(addApiAction().isEnabled());
        select(workspace.getProjectList().get(1));
        assertFalse(addApiAction().isEnabled());
        select(project());
        assertTrue(addApiAction().isEnabled());

        // Keeps the classic module so it can be restored in the finally block, even if an
        // assertion fails.
        ReadyApiModule classic = UISupport.getActiveModule();
        // A module whose id is "StarterPageModule" but which returns the same panel, so
        // addApiAction still finds the button while the action has to report itself disabled.
        UISupport.setActiveModule(new ReadyApiModule() {
            @Override
            public String getId() {
                return "StarterPageModule";
            }

            @Override
            public ModuleType getModuleType() {
                return null;
            }

            @Override
            public com.eviware.soapui.ready.ModulePanel getModulePanel() {
                return panel;
            }
        });
        try {
            // Posting a selection message on the event thread makes the action evaluate its state
            // again under the replaced module.
            SwingUtilities.invokeAndWait(() -> EventBus.getEventBus().post(new ModelItemSelectionMessage(project(), true)));
            assertFalse(addApiAction().isEnabled());
        } finally {
            UISupport.setActiveModule(classic);
        }
    }

    @Test
    public void cancelEscapeAndCloseBoxRecordTheCancelAndClose() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            Dialog byButton = open();
            Dialogs.press(byButton, "Cancel");
            Program.waitUntilClosed(byButton);

            // Escape is triggered through the root pane's key binding for VK_ESCAPE, not through a
            // real key event.
            JDialog byEscape = (JDialog) open();
            SwingUtilities.invokeAndWait(() -> byEscape.getRootPane()
                    .getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0)).actionPerformed(null));
            Program.waitUntilClosed(byEscape);

            Dialog byCloseBox = open();
            // A WINDOW_CLOSING event stands for a click on the window's close box.
            SwingUtilities.invokeAndWait(() -> byCloseBox.dispatchEvent(new WindowEvent(byCloseBox, WindowEvent.WINDOW_CLOSING)));
            Program.waitUntilClosed(byCloseBox);
        } finally {
            // Standard error is restored in finally so a failed close does not leave it redirected
            // for later tests.
            System.setErr(err);
        }
        // The limit -1 keeps trailing empty strings, so the count of pieces minus one is the count
        // of matches. For example, text with three events, the last one at the very end, splits
        // into 4 pieces and gives 3.
        assertEquals(3, log.toString().split("CancelEvent\\[API Definition]", -1).length - 1);
        // After the three cancels, the remembered tab still reads "definition".
        assertEquals("definition", ApplicationEnvironment.getSettings().getString("AddApiDialogModel@selectedTab", null));
    }
}
