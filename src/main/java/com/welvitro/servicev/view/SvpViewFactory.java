/*
 * Builds the Swing view of a local TCP virt: a header row with its name, its port, Start and Stop
 * buttons and a state label, above an editable inspector of its response bytes. Each button calls
 * the given controller and then refreshes the label and the buttons from isRunning.
 */
package com.welvitro.servicev.view;

import com.eviware.soapui.support.UISupport;
import com.welvitro.servicev.core.virt.tcp.LocalTcpVirtItem;
import com.welvitro.servicev.model.VirtController;
import com.welvitro.servicev.view.virt.inspectors.tcp.TcpInspectorBase;

import java.awt.BorderLayout;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Builds the views of virts.
 */
public class SvpViewFactory {
    /**
     * The virt's name and port, Start and Stop, its running state, and its response data in an
     * editable TCP inspector.
     */
    public JComponent createVirtItemView(LocalTcpVirtItem item, VirtController controller) {
        JLabel state = new JLabel();
        JButton start = new JButton("Start");
        JButton stop = new JButton("Stop");
        // Reads the controller's state on each run instead of tracking it, so the view stays right
        // when start fails or the controller was already running; exactly one of the two buttons
        // is enabled.
        Runnable refresh = () -> {
            state.setText(controller.isRunning() ? "Running" : "Stopped");
            start.setEnabled(!controller.isRunning());
            stop.setEnabled(controller.isRunning());
        };
        start.addActionListener(event -> {
            try {
                controller.start();
            } catch (IOException e) {
                // A failed start, such as a port already in use, is shown to the user; refresh
                // still runs afterwards, so the buttons show the real state.
                UISupport.showErrorMessage("Cannot start " + item.getName() + " on port " + item.getPort() + ": " + e.getMessage());
            }
            refresh.run();
        });
        stop.addActionListener(event -> {
            controller.stop();
            refresh.run();
        });
        // Sets the first label text and button states before the view is shown.
        refresh.run();

        // Column constraints: the name label and name, a 20-pixel gap, the port label and port,
        // then push moves Start, Stop and the state label to the right edge.
        JPanel header = new JPanel(new MigLayout("", "[][]20[][]push[][][]"));
        header.add(new JLabel("Name:"));
        header.add(new JLabel(item.getName()));
        header.add(new JLabel("Port:"));
        header.add(new JLabel(String.valueOf(item.getPort())));
        header.add(start);
        header.add(stop);
        header.add(state);
        TcpInspectorBase response = new TcpInspectorBase(item.getResponseData(), true) {
        };
        response.setBorder(BorderFactory.createTitledBorder("Response"));
        JPanel view = new JPanel(new BorderLayout());
        view.add(header, BorderLayout.NORTH);
        view.add(response, BorderLayout.CENTER);
        return view;
    }
}
