package com.welvitro.ready.ui.project;

import com.welvitro.ready.ui.actions.ProjectCreatedListener;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;

import javax.swing.Action;

/**
 * The model of a tabbed dialog: its title, its tabs with the active one, and its buttons.
 */
public class TabbedDialogModel {
    private final String windowTitle;
    private final TabsModel tabsModel = new TabsModel();
    private final List<DialogButton> buttonsModel = new ArrayList<>();
    private ProjectCreatedListener projectCreatedListener;

    public TabbedDialogModel(String windowTitle) {
        this.windowTitle = windowTitle;
    }

    public String getWindowTitle() {
        return windowTitle;
    }

    public TabsModel getTabsModel() {
        return tabsModel;
    }

    public List<DialogButton> getButtonsModel() {
        return buttonsModel;
    }

    public void setProjectCreatedListener(ProjectCreatedListener projectCreatedListener) {
        this.projectCreatedListener = projectCreatedListener;
    }

    public void removeProjectCreatedListener() {
        projectCreatedListener = null;
    }

    /**
     * A tab of the dialog. A tab enables every button and gives none an action unless it says
     * otherwise.
     */
    public interface Tab {
        String getType();

        String getTitle();

        int getIndex();

        Component getComponent();

        String getHelpUrl();

        String getHelpLink();

        default boolean isButtonEnabled(DialogButton button) {
            return true;
        }

        default Action getActionForButton(DialogButton button) {
            return null;
        }

        default void load(String settingsPrefix) {
        }

        default void save(String settingsPrefix) {
        }
    }

    /**
     * The tabs, and the active one; the first tab added is active until another is chosen.
     */
    public static class TabsModel implements Iterable<Tab> {
        private final List<Tab> tabs = new ArrayList<>();
        private final ObjectProperty<Tab> active = new SimpleObjectProperty<>();

        public void add(Tab tab) {
            tabs.add(tab);
            if (active.get() == null) {
                active.set(tab);
            }
        }

        public ObjectProperty<Tab> active() {
            return active;
        }

        public Stream<Tab> stream() {
            return tabs.stream();
        }

        @Override
        public Iterator<Tab> iterator() {
            return tabs.iterator();
        }
    }
}
