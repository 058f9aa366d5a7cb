/*
 * Tests the desktop panel of a TCP virt. setUp finds a free port, writes project Sockets with virt
 * Pong on that port and a hex response, starts the classic module in the main frame and opens the
 * virt's panel. request() sends "PING" twice over one connection and joins each answer with "|".
 * The tests cover starting and stopping, live editing of the response, and starting on a port
 * already in use.
 */
package com.welvitro.servicev.view.virt.tcp;

import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.support.UISupport;
import com.welvitro.ready.testsupport.Dialogs;
import com.eviware.soapui.ready.ClassicModulePanel;
import com.welvitro.ready.testsupport.Program;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Collections;

import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class LocalTcpVirtDesktopPanelTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private LocalTcpVirtDesktopPanel panel;
    private File virtFile;
    private int port;

    @Before
    public void setUp() throws Exception {
        // Binding to port 0 and closing at once yields a port that was free at that moment, which
        // the virt file then uses.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        File project = folder.newFolder("Sockets");
        Files.write(new File(project, "project.properties").toPath(), "name=Sockets\n".getBytes());
        virtFile = new File(project, "Pong.tcpvirt.properties");
        Files.write(virtFile.toPath(), ("name=Pong\nport=" + port + "\nresponse=50 4F 4E 47 0A\n").getBytes());
        WorkspaceImpl workspace = new WorkspaceImpl(Collections.singletonList(project));
        ModelItem virt = workspace.getProjectList().get(0).getChildren().get(0);
        ClassicModulePanel modulePanel = Program.start(workspace);
        SwingUtilities.invokeAndWait(() -> {
            JFrame frame = UISupport.getMainFrame();
            frame.add(modulePanel);
            frame.pack();
            panel = (LocalTcpVirtDesktopPanel) UISupport.showDesktopPanel(virt);
        });
    }

    @After
    public void tearDown() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            panel.onClose();
            UISupport.getMainFrame().getContentPane().removeAll();
            UISupport.getMainFrame().dispose();
        });
    }

    private String request() throws IOException {
        try (Socket socket = new Socket("127.0.0.1", port)) {
            // The 5 s timeout makes a virt that never answers fail the read instead of hanging the
            // test.
            socket.setSoTimeout(5000);
            InputStream in = socket.getInputStream();
            StringBuilder answers = new StringBuilder();
            for (int i = 0; i < 2; i++) {
                socket.getOutputStream().write("PING".getBytes());
                byte[] answer = new byte[100];
                // Each answer is the text of a single read of up to 100 bytes. Two answers on one
                // socket show that the virt serves repeated requests over the same connection.
                answers.append(new String(answer, 0, in.read(answer))).append('|');
            }
            return answers.toString();
        }
    }

    private JTextArea hex() {
        return Dialogs.find(panel, JTextArea.class).get(0);
    }

    @Test
    public void startedVirtAnswersWithItsResponseUntilStopped() throws Exception {
        // The panel shows the virt's name, its port and "Stopped" before Start is pressed, and the
        // hex area shows the response from the file.
        assertTrue(Dialogs.labels(panel).containsAll(java.util.List.of("Pong", String.valueOf(port), "Stopped")));
        assertEquals("50 4F 4E 47 0A", hex().getText());
        Dialogs.press(panel, "Start");
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(Dialogs.labels(panel).contains("Running"));
        assertEquals("PONG\n|PONG\n|", request());
        Dialogs.press(panel, "Stop");
        SwingUtilities.invokeAndWait(() -> { });
        // After Stop, connecting must be refused with ConnectException; any request that succeeds
        // reaches fail().
        try {
            request();
            fail();
        } catch (ConnectException expected) {
        }
    }

    @Test
    public void editedResponseIsServedAndSaved() throws Exception {
        Dialogs.press(panel, "Start");
        // The hex area is edited while the virt runs, and the following empty task lets the change
        // be applied before the request.
        SwingUtilities.invokeAndWait(() -> hex().setText("48 49"));
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("HI|HI|", request());
        // The edited response is also written back to the virt's properties file.
        assertTrue(new String(Files.readAllBytes(virtFile.toPath())).contains("response=48 49"));

        // Text put over the response in one step that is not hex is not taken.
        SwingUtilities.invokeAndWait(() -> hex().setText("4F 4G"));
        SwingUtilities.invokeAndWait(() -> { });
        // The invalid text leaves both the served response and the saved file at the last valid
        // value.
        assertEquals("HI|HI|", request());
        assertTrue(new String(Files.readAllBytes(virtFile.toPath())).contains("response=48 49"));
    }

    @Test
    public void startOnATakenPortShowsTheErrorAndStaysStopped() throws Exception {
        // Occupies the port on loopback before Start, so the start fails; the error text must name
        // the virt and the port.
        try (ServerSocket taken = new ServerSocket(port, 1, java.net.InetAddress.getLoopbackAddress())) {
            Dialogs.press(panel, "Start");
            java.awt.Dialog error = Dialogs.waitFor("Error");
            assertTrue(Dialogs.message(error).startsWith("Cannot start Pong on port " + port));
            Dialogs.press(error, "OK");
        }
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(Dialogs.labels(panel).contains("Stopped"));
    }
}
