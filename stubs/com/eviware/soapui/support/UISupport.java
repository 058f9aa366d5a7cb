// Stand-in for the host program: the host's UI helpers: the main frame, the active module and the forced selection.
package com.eviware.soapui.support;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.ui.Navigator;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.core.module.ReadyApiModule;

import com.eviware.soapui.ui.desktop.DesktopPanel;

import java.awt.Component;
import java.awt.Window;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;

public class UISupport {
    private static JFrame mainFrame;
    private static ReadyApiModule activeModule;
    private static boolean selectModelItems = true;

    /**
     * This stub creates its own frame on the first call and keeps it. SoapUI's UISupport instead
     * returns the frame the application gave it with setMainFrame, and that is null until one is
     * set.
     */
    public static synchronized JFrame getMainFrame() {
        if (mainFrame == null) {
            mainFrame = new JFrame("API Workbench");
        }
        return mainFrame;
    }

    public static void showErrorMessage(String message) {
        JOptionPane.showMessageDialog(getMainFrame(), message, "Error", JOptionPane.ERROR_MESSAGE);
    }

    public static void showErrorMessage(Exception error) {
        showErrorMessage(error.getMessage());
    }

    public static void showInfoMessage(String message, String title) {
        JOptionPane.showMessageDialog(getMainFrame(), message, title, JOptionPane.INFORMATION_MESSAGE);
    }

    public static void showInfoMessage(String message) {
        JOptionPane.showMessageDialog(getMainFrame(), message, "Information", JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * The text the user entered, or null when cancelled.
     */
    public static String prompt(String question, String title, String value) {
        return (String) JOptionPane.showInputDialog(getMainFrame(), question, title, JOptionPane.QUESTION_MESSAGE, null, null, value);
    }

    public static boolean confirm(String question, String title) {
        return JOptionPane.showConfirmDialog(getMainFrame(), question, title, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
    }

    public static void centerDialog(Window dialog) {
        dialog.setLocationRelativeTo(getMainFrame());
    }

    public static boolean isMac() {
        return System.getProperty("os.name").startsWith("Mac");
    }

    public static ReadyApiModule getActiveModule() {
        return activeModule;
    }

    public static void setActiveModule(ReadyApiModule module) {
        activeModule = module;
    }

    public static String getActiveModuleId() {
        return activeModule == null ? null : activeModule.getId();
    }

    /**
     * Whether new items are selected in the navigator when they are added.
     */
    public static void setSelectModelItems(boolean select) {
        selectModelItems = select;
    }

    public static void selectIfSelecting(ModelItem modelItem) {
        if (selectModelItems) {
            select(modelItem);
        }
    }

    public static DesktopPanel showDesktopPanel(ModelItem modelItem) {
        return activeModule.getModulePanel().getDesktop().showDesktopPanel(modelItem);
    }

    public static JButton createToolbarButton(Action action) {
        return new JButton(action);
    }

    public static ImageIcon createImageIcon(String path) {
        return new ImageIcon(UISupport.class.getResource(path));
    }

    public static void select(ModelItem modelItem) {
        Navigator navigator = ApplicationEnvironment.getNavigator();
        if (navigator != null) {
            navigator.selectModelItem(modelItem, false);
        }
    }

    /**
     * Selects the item in the navigator, telling the selection listeners again when it is
     * selected already.
     */
    public static void forceSelect(ModelItem modelItem) {
        Navigator navigator = ApplicationEnvironment.getNavigator();
        if (navigator != null) {
            navigator.selectModelItem(modelItem, true);
        }
    }

    /**
     * The split pane's divider is its first component.
     */
    public static JSplitPane createHorizontalSplit(Component left, Component right) {
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        splitPane.setLeftComponent(left);
        splitPane.setRightComponent(right);
        return splitPane;
    }
}
