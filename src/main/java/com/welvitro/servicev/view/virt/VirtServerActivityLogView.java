package com.welvitro.servicev.view.virt;

import javax.swing.JPanel;

/**
 * The view of the activity log of a virt server. No screen of this program shows a remote server's views.
 */
public class VirtServerActivityLogView extends JPanel {
}
