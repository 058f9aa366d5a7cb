package com.welvitro.ready.ui;

import com.eviware.soapui.support.action.swing.SwingToolbarActionDelegate;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.functional.view.EnvironmentsToolbarComboBox;
import com.welvitro.ready.ui.actions.toolbar.AddApiToolbarAction;
import com.welvitro.ready.ui.actions.toolbar.VcsToolbarAction;
import com.welvitro.ready.ui.toolbar.ToolbarItem;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * The main window's shared parts: the main toolbar and the view settings that say which parts
 * the user shows.
 */
public class ReadyApiUi {
    private static final String VIEW_SETTING_PREFIX = "VIEW_";
    private static final int MARGIN = 8;
    private static final ImageIcon BLANK_ICON = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));

    private final List<Action> toolbarActions = new ArrayList<>(List.of(new AddApiToolbarAction()));
    private final List<ToolbarItem> toolbarItems = Collections.singletonList(new EnvironmentsToolbarComboBox());

    public ReadyApiUi() {
        toolbarActions.addAll(VcsToolbarAction.createActions());
    }

    /**
     * Builds a new main toolbar on each call: the actions, then each item at its index or last
     * when the toolbar is shorter. Without labels, a button shows a blank icon and its action's
     * description as the tooltip.
     */
    public JToolBar getMainToolbar() {
        JToolBar toolbar = new JToolBar();
        toolbar.setFloatable(false);
        for (Action action : toolbarActions) {
            JButton button = toolbar.add(action);
            if (!SwingToolbarActionDelegate.showingLabels) {
                button.setHideActionText(true);
                button.setIcon(BLANK_ICON);
            }
        }
        for (ToolbarItem item : toolbarItems) {
            int index = Math.min(item.getToolbarIndex(), toolbar.getComponentCount());
            toolbar.add(item.getComponent(), index);
            if (item.needsMargin()) {
                toolbar.add(Box.createHorizontalStrut(MARGIN), index);
            }
        }
        return toolbar;
    }

    /**
     * A part is visible unless the settings say otherwise.
     */
    public boolean isViewComponentVisible(String name) {
        return ApplicationEnvironment.getSettings().getBoolean(VIEW_SETTING_PREFIX + name, true);
    }
}
