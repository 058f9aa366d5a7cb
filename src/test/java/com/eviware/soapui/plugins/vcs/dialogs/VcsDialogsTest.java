/*
 * Exercises the version-control dialogs of the running program against real Git repositories.
 * setUp writes a Billing project with two suites and a Plain project, creates an empty bare
 * repository as the remote, saves Billing and starts the program. Most tests first share Billing
 * into the remote, then trigger a project toolbar action, wait for its dialog by title, work its
 * tables, lists and text areas on the event thread, and check the result with JGit on the project
 * folder or the remote. The last test calls the dialog's layout helpers without showing anything.
 */
package com.eviware.soapui.plugins.vcs.dialogs;

import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.ready.ClassicModulePanel;
import com.welvitro.ready.testsupport.Dialogs;
import org.eclipse.jgit.api.Git;
import org.eclipse.jgit.revwalk.RevCommit;
import com.welvitro.ready.testsupport.Program;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.awt.Component;
import java.awt.Dialog;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class VcsDialogsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ClassicModulePanel panel;
    private WorkspaceImpl workspace;
    private File projectFolder;
    private File remote;

    @Before
    public void setUp() throws Exception {
        projectFolder = folder.newFolder("Billing");
        Files.write(new File(projectFolder, "project.properties").toPath(), "name=Billing\nid=billing\n".getBytes());
        Files.write(new File(projectFolder, "Invoices.suite.properties").toPath(), "name=Invoices\ncase.1.name=Create\n".getBytes());
        Files.write(new File(projectFolder, "Refunds.suite.properties").toPath(), "name=Refunds\ncase.1.name=Refund\n".getBytes());
        remote = folder.newFolder("remote.git");
        // A bare repository serves as the push target, and closing the returned Git releases its
        // handle.
        Git.init().setBare(true).setDirectory(remote).call().close();
        File plain = folder.newFolder("Plain");
        Files.write(new File(plain, "project.properties").toPath(), "name=Plain\n".getBytes());
        workspace = new WorkspaceImpl(Arrays.asList(projectFolder, plain));
        project().save();
        panel = Program.start(workspace);
    }

    @After
    public void tearDown() throws Exception {
        // The panel is released on the event thread after each test, like every other Swing call
        // here.
        SwingUtilities.invokeAndWait(() -> panel.release());
    }

    private WsdlProjectPro project() {
        return (WsdlProjectPro) workspace.getProjectList().get(0);
    }

    /**
     * Selects the project in the navigator, lets the queued events run, then finds the desktop
     * button whose action has the given name. The action is handed to Dialogs.start so this thread
     * can go on and wait for the dialog by its title.
     */
    private Dialog run(WsdlProjectPro project, String button, String title) throws Exception {
        SwingUtilities.invokeAndWait(() -> panel.getNavigator().selectModelItem(project, true));
        SwingUtilities.invokeAndWait(() -> { });
        JPanel desktopPanel = (JPanel) ((JSplitPane) panel.getComponent(0)).getRightComponent();
        // findFirst().get() throws NoSuchElementException when no button carries that action name,
        // so the test fails at this line.
        Action action = Dialogs.find(desktopPanel, JButton.class).stream().filter(b -> b.getAction() != null && button.equals(b.getAction().getValue(Action.NAME))).findFirst().get().getAction();
        Dialogs.start(() -> {
            action.actionPerformed(null);
            return null;
        });
        return Dialogs.waitFor(title);
    }

    /**
     * The dialog's message must match exactly before OK is pressed.
     */
    private static void answer(String title, String message) throws Exception {
        Dialog dialog = Dialogs.waitFor(title);
        assertEquals(message, Dialogs.message(dialog));
        Dialogs.press(dialog, "OK");
    }

    private void share() throws Exception {
        Dialog share = run(project(), "Share", "Share Project");
        Dialogs.type(share, "Remote repository (path or URL)", remote.getPath());
        Dialogs.press(share, "Share");
        Program.waitUntilClosed(share);
        // The remote's master ref is polled every 25 ms for up to 200 tries, about five seconds.
        // The loop itself never fails; if the push has not arrived, the later assertions do.
        for (int i = 0; i < 200 && !new File(remote, "refs/heads/master").exists(); i++) {
            Thread.sleep(25);
        }
    }

    private List<RevCommit> log(File repository) throws Exception {
        List<RevCommit> commits = new ArrayList<>();
        try (Git git = Git.open(repository)) {
            // all() walks every ref, not only HEAD.
            git.log().all().call().forEach(commits::add);
        }
        return commits;
    }

    /**
     * Sharing makes exactly one commit, leaves the working tree clean, and pushes the same commit
     * to the remote.
     */
    @Test
    public void shareCommitsTheProjectFilesAndPushesThem() throws Exception {
        share();
        List<RevCommit> commits = log(projectFolder);
        assertEquals(1, commits.size());
        try (Git git = Git.open(projectFolder)) {
            assertTrue(git.status().call().isClean());
        }
        assertEquals(commits.get(0).getId(), log(remote).get(0).getId());
    }

    @Test
    public void commitListsTheChangesAndCommitsTheChosenOnes() throws Exception {
        share();
        // One new case in each suite modifies both suite files, and the dialog preselects both
        // changed rows.
        project().getTestSuiteList().get(0).addTestCase("Void");
        project().getTestSuiteList().get(1).addTestCase("Partial");
        Dialog commit = run(project(), "Commit", "Commit Changes");
        JTable table = Dialogs.find(commit, JTable.class).get(0);
        assertEquals(2, table.getSelectedRowCount());
        // Column 1 holds the suite model item itself, and its renderer gives the project -> suite
        // path as the tooltip.
        assertEquals(project().getTestSuiteList().get(0), table.getValueAt(0, 1));
        assertEquals("Billing -> Invoices", ((JLabel) table.getCellRenderer(0, 1).getTableCellRendererComponent(table,
                table.getValueAt(0, 1), false, false, 0, 1)).getToolTipText());
        // Commit shows the branch, the changes table and the message box, in that layout order.
        assertEquals("CURRENT_BRANCH,CHANGES_TABLE,COMMIT_MESSAGE", names(commit));
        JTextArea message = Dialogs.find(commit, JTextArea.class).get(0);
        SwingUtilities.invokeAndWait(() -> message.setText("Both"));
        Dialogs.press(commit, "Commit");
        answer("Commit Result", "The changes were committed.");
        Program.waitUntilClosed(commit);
        assertEquals("Both", log(projectFolder).get(0).getFullMessage());

        project().getTestSuiteList().get(0).addTestCase("One");
        project().getTestSuiteList().get(1).addTestCase("Two");
        commit = run(project(), "Commit", "Commit Changes");
        JTable partial = Dialogs.find(commit, JTable.class).get(0);
        // Only row 1, Refunds, is selected, so a partial-commit warning comes before the result,
        // and Invoices.suite.properties stays modified.
        SwingUtilities.invokeAndWait(() -> partial.setRowSelectionInterval(1, 1));
        Dialogs.press(commit, "Commit");
        answer("Partial Commit", "Not all changes are selected: committing only some of them might break the project for others.");
        answer("Commit Result", "The changes were committed.");
        try (Git git = Git.open(projectFolder)) {
            assertEquals(Collections.singleton("Invoices.suite.properties"), git.status().call().getModified());
        }

        // Invoices is still modified, so there is something to commit, but an existing index.lock
        // stops Git from writing its index and the generic error appears.
        assertTrue(new File(projectFolder, ".git/index.lock").createNewFile());
        commit = run(project(), "Commit", "Commit Changes");
        Dialogs.press(commit, "Commit");
        answer("Error", "Failed to commit the changes. See the log for details.");
    }

    /**
     * Takes the first MigLayout panel whose first child has a name as the dialog's main panel, and
     * joins its children's names with commas; an unnamed child adds "null".
     */
    private static String names(Dialog dialog) {
        JPanel main = (JPanel) Dialogs.find(dialog, JPanel.class).stream().filter(p -> p.getLayout() instanceof MigLayout
                && p.getComponentCount() > 0 && p.getComponent(0).getName() != null).findFirst().get();
        List<String> names = new ArrayList<>();
        for (Component section : main.getComponents()) {
            names.add(section.getName());
        }
        return String.join(",", names);
    }

    /**
     * Discard resets Refunds.suite.properties and reloads the project, so the suite is back to one
     * case and the file no longer mentions Partial.
     */
    @Test
    public void discardRevertsTheChangeAndReloadsTheProject() throws Exception {
        share();
        project().getTestSuiteList().get(1).addTestCase("Partial");
        Dialog discard = run(project(), "Discard", "Discard Changes");
        // In place of Commit's message box, Discard shows a table title section before the changes
        // table.
        assertEquals("CURRENT_BRANCH,TABLE_TITLE,CHANGES_TABLE", names(discard));
        Dialogs.press(discard, "Discard");
        Program.waitUntilClosed(discard);
        assertEquals(1, project().getTestSuiteList().get(1).getTestCaseList().size());
        assertFalse(new String(Files.readAllBytes(new File(projectFolder, "Refunds.suite.properties").toPath())).contains("Partial"));
    }

    @Test
    public void switchBranchChecksOutTheChosenOneOrShowsTheError() throws Exception {
        share();
        try (Git git = Git.open(projectFolder)) {
            // The new branch points at the shared commit, so checking it out changes no files.
            git.branchCreate().setName("feature").call();
        }
        Dialog dialog = run(project(), "Switch Branch", "Switch Branch");
        JList<?> branches = Dialogs.find(dialog, JList.class).get(0);
        // master, the current branch, is preselected; index 0 is feature, which the later check
        // confirms.
        assertEquals("master", branches.getSelectedValue().toString());
        SwingUtilities.invokeAndWait(() -> branches.setSelectedIndex(0));
        Dialogs.press(dialog, "OK");
        Program.waitUntilClosed(dialog);
        try (Git git = Git.open(projectFolder)) {
            assertEquals("feature", git.getRepository().getBranch());
        }

        // Plain has no repository, so the action reports an Error and then still opens Switch
        // Branch, with no branch list and no current-branch label.
        Dialog plain = run((WsdlProjectPro) workspace.getProjectList().get(1), "Switch Branch", "Error");
        assertTrue(Dialogs.message(plain).endsWith("is not in a Git repository"));
        Dialogs.press(plain, "OK");
        Dialog empty = Dialogs.waitFor("Switch Branch");
        assertTrue(Dialogs.find(empty, JList.class).isEmpty());
        assertFalse(String.join(",", Dialogs.labels(empty)).contains("Current branch"));
        Dialogs.press(empty, "OK");
        Program.waitUntilClosed(empty);
    }

    @Test
    public void historyShowsTheMessageOfTheSelectedCommitAlsoWhenSorted() throws Exception {
        share();
        // A second commit made with JGit outside the program gives the history two rows.
        project().getTestSuiteList().get(0).addTestCase("Void");
        try (Git git = Git.open(projectFolder)) {
            git.commit().setAll(true).setMessage("Second").call();
        }
        Dialog history = run(project(), "History", "History");
        JTable table = Dialogs.find(history, JTable.class).get(0);
        JTextArea message = Dialogs.find(history, JTextArea.class).get(0);
        assertEquals(2, table.getRowCount());
        // Before the test selects anything, the message area already shows the newest commit.
        assertEquals("Second", message.getText());
        SwingUtilities.invokeAndWait(() -> {
            // After sorting on column 3, view row 0 is Second and row 1 is the share commit, so
            // the message must follow the commit in the selected view row.
            table.getRowSorter().toggleSortOrder(3);
            table.setRowSelectionInterval(0, 0);
        });
        assertEquals("Second", message.getText());
        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(1, 1));
        assertEquals("Share project Billing", message.getText());
        // Clearing the selection keeps the last message shown.
        SwingUtilities.invokeAndWait(table::clearSelection);
        assertEquals("Share project Billing", message.getText());
        Dialogs.press(history, "Close");
    }

    @Test
    public void sectionsGoByTheirNamesAndTheLayoutHasARowEach() {
        EnumMap<SortingOrder, JPanel> sections = new EnumMap<>(SortingOrder.class);
        JPanel unknown = new JPanel();
        unknown.setName("OTHER");
        JPanel unnamed = new JPanel();
        JPanel branch = new JPanel();
        branch.setName("CURRENT_BRANCH");
        // A panel is keyed by the SortingOrder of its name: the unknown name is dropped, and the
        // unnamed panel takes END, which the enum orders after CURRENT_BRANCH.
        VcsSimpleDialog.putPanelAccordingToOrder(sections, unknown);
        VcsSimpleDialog.putPanelAccordingToOrder(sections, unnamed);
        VcsSimpleDialog.putPanelAccordingToOrder(sections, branch);
        assertEquals(Arrays.asList(branch, unnamed), new ArrayList<>(sections.values()));

        VcsSimpleDialog dialog = new VcsHistoryRows();
        // Two sections give two rows 8 pixels apart, the first growing to fill. With END removed,
        // a single shrinking row is left.
        assertEquals("0[grow,fill]8[shrink]0", ((MigLayout) dialog.buildLayoutManager(sections)).getRowConstraints());
        sections.remove(SortingOrder.END);
        assertEquals("0[shrink]0", ((MigLayout) dialog.buildLayoutManager(sections)).getRowConstraints());
    }

    /**
     * A dialog on a project folder, for its layout only.
     */
    private class VcsHistoryRows extends VcsSimpleDialog {
        /**
         * Built on the Billing project with the shared registry; only its layout method is used.
         */
        VcsHistoryRows() {
            super(project(), com.eviware.soapui.plugins.vcs.SimpleVcsIntegrationRegistry.instance(), "t", "d", null, false);
        }

        @Override
        protected boolean handleOk() {
            return true;
        }
    }
}
