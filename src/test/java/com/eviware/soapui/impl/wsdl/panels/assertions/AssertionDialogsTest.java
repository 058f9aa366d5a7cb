/*
 * Drives the assertion dialogs of a running program through its real Swing components. setUp
 * writes a project holding one suite whose test case has a REST request, a disabled request, an
 * assertion step and a groovy step, then starts the program on that workspace. The helpers open a
 * step's desktop panel, press buttons, wait for dialogs by title and pick list entries by their
 * rendered text, running each component call on the event thread through invokeAndWait. The tests
 * check the model's assertion lists and the lines saved to the suite file.
 */
package com.eviware.soapui.impl.wsdl.panels.assertions;

import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.impl.wsdl.teststeps.AssertionTestStep;
import com.eviware.soapui.impl.wsdl.teststeps.WsdlTestStep;
import com.eviware.soapui.impl.wsdl.teststeps.assertions.GroupAssertion;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.support.UISupport;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.testsupport.Dialogs;
import com.welvitro.ready.testsupport.Program;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.awt.Container;
import java.awt.Dialog;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AssertionDialogsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private WorkspaceImpl workspace;
    private File suiteFile;

    @Before
    public void setUp() throws Exception {
        File project = folder.newFolder("Pets");
        Files.write(new File(project, "project.properties").toPath(), "name=Pets\nid=pets\nproperty.host=h\n".getBytes());
        suiteFile = new File(project, "Checks.suite.properties");
        Files.write(suiteFile.toPath(), ("name=Checks\ncase.1.name=Flow\ncase.1.step.1.name=Get pets\ncase.1.step.1.type=restrequest\n"
                + "case.1.step.1.property.Response=r\ncase.1.step.2.name=Old\ncase.1.step.2.type=restrequest\ncase.1.step.2.disabled=true\n"
                + "case.1.step.3.name=Assert all\ncase.1.step.3.type=assertion\ncase.1.step.4.name=After\ncase.1.step.4.type=groovy\n").getBytes());
        // With an empty history the dialog starts from example entries, which
        // entriesAreAddedUniquelyAndIntoGroups expects under "Recently used (examples)".
        ApplicationEnvironment.getSettings().setString("RecentAssertions", "");
        workspace = new WorkspaceImpl(Collections.singletonList(project));
        Program.start(workspace);
    }

    private WsdlTestStep step(int index) {
        // The index counts every child of the test case, including disabled ones: 0 is Get pets,
        // and 2 is Assert all because Old at index 1 is counted. The cast to AssertionTestStep
        // depends on this.
        return (WsdlTestStep) workspace.getProjectList().get(0).getTestSuiteList().get(0).getTestCaseList().get(0).getChildren().get(index);
    }

    private static Container open(ModelItem step) throws Exception {
        Container[] panel = new Container[1];
        // showDesktopPanel must run on the event thread, and the one-element array carries its
        // component out of the lambda.
        SwingUtilities.invokeAndWait(() -> panel[0] = UISupport.showDesktopPanel(step).getComponent());
        return panel[0];
    }

    /**
     * The button label depends on the panel: a request panel uses "Add Assertion" and the
     * assertion step uses "Add". Both open a dialog titled Add Assertion.
     */
    private static Dialog add(Container panel, String button) throws Exception {
        Dialogs.press(panel, button);
        return Dialogs.waitFor("Add Assertion");
    }

    /**
     * The names as the list renders them, on the event thread, which paints with the same renderer.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<String> names(JList list) throws Exception {
        List<String> names = new ArrayList<>();
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < list.getModel().getSize(); i++) {
                // Asking the renderer for each element yields the text the user sees, not the
                // element's toString.
                names.add(((JLabel) list.getCellRenderer().getListCellRendererComponent(list, list.getModel().getElementAt(i), i, false, false)).getText());
            }
        });
        return names;
    }

    private static void choose(JList<?> list, String name) throws Exception {
        int index = names(list).indexOf(name);
        SwingUtilities.invokeAndWait(() -> list.setSelectedIndex(index));
    }

    /**
     * A null value cancels the prompt; otherwise the first text field gets the value and OK is
     * pressed. Waiting for the prompt to close and then flushing lets the model update before the
     * caller asserts.
     */
    private static void answer(String title, String value) throws Exception {
        Dialog prompt = Dialogs.waitFor(title);
        if (value == null) {
            Dialogs.press(prompt, "Cancel");
        } else {
            JTextField field = Dialogs.find(prompt, JTextField.class).get(0);
            SwingUtilities.invokeAndWait(() -> field.setText(value));
            Dialogs.press(prompt, "OK");
        }
        Program.waitUntilClosed(prompt);
        Program.flush();
    }

    private static void addAssertion(Dialog dialog, String name) throws Exception {
        // The last list in the dialog holds the assertions that can be added, after any source,
        // property and recently used lists.
        List<JList> lists = Dialogs.find(dialog, JList.class);
        choose(lists.get(lists.size() - 1), name);
        Dialogs.press(dialog, "Add");
    }

    @Test
    public void requestStepPanelAddsMovesAndRemovesAssertions() throws Exception {
        WsdlTestStep request = step(0);
        Container panel = open(request);
        // Each added assertion asks for its content, and the assertion list prints as "name
        // (value)" in the order added.
        addAssertion(add(panel, "Add Assertion"), "Contains");
        answer("Configure Assertion", "pets");
        addAssertion(add(panel, "Add Assertion"), "Not Contains");
        answer("Configure Assertion", "cats");
        assertEquals("[Contains (pets), Not Contains (cats)]", request.getAssertionList().toString());
        // Adding writes the suite file immediately: the first assertion of step 1 stores its value
        // under assertion.1.
        assertTrue(new String(Files.readAllBytes(suiteFile.toPath())).contains("case.1.step.1.assertion.1.value=pets"));

        // After Move Up on the second entry, the empty invokeAndWait lets the events queued by the
        // press run before the model is read.
        JList<?> list = Dialogs.find(panel, JList.class).get(0);
        SwingUtilities.invokeAndWait(() -> list.setSelectedIndex(1));
        Dialogs.press(panel, "Move Up");
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("[Not Contains (cats), Contains (pets)]", request.getAssertionList().toString());
        // Move Down puts cats back in second place, so Remove drops it and only pets is left.
        Dialogs.press(panel, "Move Down");
        Dialogs.press(panel, "Remove");
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("[Contains (pets)]", request.getAssertionList().toString());

        // The last pick is added, also when it follows one in Recently used.
        Dialog dialog = add(panel, "Add Assertion");
        // Contains was used earlier in this test, so it appears in list 0, the recently used list.
        choose(Dialogs.find(dialog, JList.class).get(0), "Contains");
        addAssertion(dialog, "Not Contains");
        answer("Configure Assertion", "dogs");
        assertEquals("[Contains (pets), Not Contains (dogs)]", request.getAssertionList().toString());

        // Message Content Assertion asks for a licence; answering No leaves the two assertions
        // unchanged.
        addAssertion(add(panel, "Add Assertion"), "Message Content Assertion");
        Dialog licence = Dialogs.waitFor("License Required");
        Dialogs.press(licence, "No");
        Program.waitUntilClosed(licence);
        Program.flush();
        assertEquals(2, request.getAssertionList().size());
    }

    /**
     * The sources are the project, suite, test case and the enabled request before the step; Old,
     * the step itself and After are not offered.
     */
    @Test
    public void assertionStepDialogOffersTheSourcesPropertiesAndApplicableAssertions() throws Exception {
        Dialog dialog = add(open(step(2)), "Add");
        List<JList> lists = Dialogs.find(dialog, JList.class);
        JList<?> sources = lists.get(0);
        JList<?> properties = lists.get(1);
        // List 2 is the recently used list, which this test does not check.
        JList<?> assertions = lists.get(3);
        assertEquals(List.of("Pets", "Checks", "Flow", "Get pets"), names(sources));
        assertTrue(names(assertions).isEmpty());
        // Flow defines no properties in the suite file, and for it the property list is hidden.
        choose(sources, "Flow");
        assertFalse(properties.isVisible());
        choose(sources, "Get pets");
        assertEquals(List.of("Response"), names(properties));
        // No assertions are offered until a property is chosen; for the request's Response they
        // include the status-code check.
        assertTrue(names(assertions).isEmpty());
        choose(properties, "Response");
        assertTrue(names(assertions).containsAll(List.of("Contains", "Valid HTTP Status Codes", "Assertion Group")));
        // A project property such as host is not a response, so Valid HTTP Status Codes is not
        // offered for it.
        choose(sources, "Pets");
        choose(properties, "host");
        assertFalse(names(assertions).contains("Valid HTTP Status Codes"));
        Dialogs.press(dialog, "Cancel");
    }

    private Dialog addFromResponse(Container panel) throws Exception {
        Dialog dialog = add(panel, "Add");
        List<JList> lists = Dialogs.find(dialog, JList.class);
        choose(lists.get(0), "Get pets");
        choose(lists.get(1), "Response");
        return dialog;
    }

    @Test
    public void entriesAreAddedUniquelyAndIntoGroups() throws Exception {
        AssertionTestStep step = (AssertionTestStep) step(2);
        Container panel = open(step);
        Dialog first = addFromResponse(panel);
        JList<?> recent = Dialogs.find(first, JList.class).get(2);
        // Sorting first makes the check independent of the list's order.
        assertEquals(List.of("Contains", "Valid HTTP Status Codes"), names(recent).stream().sorted().collect(Collectors.toList()));
        // The title is on the list's third ancestor; while the history is empty it marks the
        // entries as examples.
        assertEquals("Recently used (examples)", ((TitledBorder) ((javax.swing.JComponent) recent.getParent().getParent().getParent()).getBorder()).getTitle());
        addAssertion(first, "Contains");
        answer("Configure Assertion", "pets");
        assertEquals("Contains", step.getEntries().get(0).getAssertion().getName());

        Dialog second = addFromResponse(panel);
        JList<?> recentNow = Dialogs.find(second, JList.class).get(2);
        // After one use the recent list holds only Contains, and the examples are gone.
        assertEquals(List.of("Contains"), names(recentNow));
        // A second Contains on the same step asks for a name; cancelling gives no name, so an
        // error appears and the step keeps one entry.
        addAssertion(second, "Contains");
        answer("Create Assertion", null);
        Dialog error = Dialogs.waitFor("Error");
        assertEquals("Cannot add assertion: It is required to specify Assertion's name", Dialogs.message(error));
        Dialogs.press(error, "OK");
        assertEquals(1, step.getEntries().size());

        // The group becomes entry 1, and selecting it makes the next add go into the group instead
        // of the step.
        addAssertion(addFromResponse(panel), "Assertion Group");
        SwingUtilities.invokeAndWait(() -> { });
        JList<?> entries = Dialogs.find(panel, JList.class).get(0);
        SwingUtilities.invokeAndWait(() -> entries.setSelectedIndex(1));
        addAssertion(addFromResponse(panel), "Contains");
        // The name prompt appears again because the step already has a Contains; the group then
        // holds Contains 2 with value dogs.
        answer("Create Assertion", "Contains 2");
        answer("Configure Assertion", "dogs");
        GroupAssertion group = (GroupAssertion) step.getEntries().get(1).getAssertion();
        assertEquals("Contains 2", group.getEntries().get(0).getAssertion().getName());
        // Nested entries are saved as entry.2.entry.1, because the group is the step's second
        // entry and the assertion is the group's first.
        assertTrue(new String(Files.readAllBytes(suiteFile.toPath())).contains("case.1.step.3.entry.2.entry.1.value=dogs"));
    }
}
