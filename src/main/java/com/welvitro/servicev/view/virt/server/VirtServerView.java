package com.welvitro.servicev.view.virt.server;

import javax.swing.JPanel;

/**
 * The view of the virts of a virt server. No screen of this program shows a remote server's views.
 */
public class VirtServerView extends JPanel {
}
