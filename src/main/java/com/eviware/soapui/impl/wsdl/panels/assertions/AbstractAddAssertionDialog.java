/*
 * Shows a modal dialog in which the user picks an assertion type, after a source and a property
 * when the facade offers them, and hands the pick to a facade that a subclass supplies. The
 * facade, and the view built from it, are created the first time the dialog is shown. Every list
 * is then filled from the facade's getters, and source and property picks go back through
 * selectSource and selectProperty before the lists are refilled. Add, Cancel and closing the
 * window go to the facade's handlers, which decide when the dialog is released. A nested handler
 * keeps the five most recently added names in the application settings.
 */
package com.eviware.soapui.impl.wsdl.panels.assertions;

import com.eviware.soapui.model.settings.Settings;
import com.eviware.soapui.model.testsuite.Assertable;
import com.eviware.soapui.support.UISupport;
import com.welvitro.ready.core.ApplicationEnvironment;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import webbrowser.WebBrowserComponent;

/**
 * The add-assertion dialog on an assertable. Its view lists what the facade gives: the sources
 * and their properties when there are any, the recent section and the applicable assertions by
 * category; Add and Cancel hand the user's choice to the facade.
 */
public abstract class AbstractAddAssertionDialog extends JDialog {
    private final Assertable assertable;
    private final WebBrowserComponent browserComponent = new WebBrowserComponent();
    private final RecentAssertionHandler recentAssertionHandler = new RecentAssertionHandler();
    /**
     * The lists hold plain objects because the facade's sources, properties and entries are of
     * unknown types, and the assertion list also carries category header strings.
     */
    private final JList<Object> sources = new JList<>();
    private final JList<Object> properties = new JList<>();
    private final JList<Object> recent = new JList<>();
    private final JList<Object> assertions = new JList<>();
    private final JPanel recentPanel = new JPanel(new BorderLayout());
    /**
     * Null until the dialog is first shown. Every listener and refresh reads it, so none of them
     * may run before setVisible(true).
     */
    private AbstractAssertionsFacade facade;

    protected AbstractAddAssertionDialog(Assertable assertable) {
        // The dialog is modal and owned by the main frame, so setVisible(true) blocks the caller
        // until the dialog is hidden.
        super(UISupport.getMainFrame(), "Add Assertion", true);
        this.assertable = assertable;
    }

    /**
     * The facade that the view talks to.
     */
    protected abstract Object buildFacade();

    public Assertable getAssertable() {
        return assertable;
    }

    public WebBrowserComponent getBrowserComponent() {
        return browserComponent;
    }

    public RecentAssertionHandler getRecentAssertionHandler() {
        return recentAssertionHandler;
    }

    /**
     * Disposes the dialog. The facade stays set, so showing the dialog again does not rebuild the
     * view.
     */
    public void release() {
        dispose();
    }

    @Override
    public void setVisible(boolean visible) {
        // Building here rather than in the constructor means a subclass's fields, which are
        // assigned after super(...) returns, are already set when buildFacade runs. Later shows
        // and hides reuse the same facade and view.
        if (visible && facade == null) {
            facade = (AbstractAssertionsFacade) buildFacade();
            buildView();
        }
        super.setVisible(visible);
    }

    private void buildView() {
        // Renders sources and properties by their getName() result, through nameOf, instead of by
        // toString.
        DefaultListCellRenderer byName = new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
                return super.getListCellRendererComponent(list, nameOf(value), index, selected, focus);
            }
        };
        sources.setCellRenderer(byName);
        properties.setCellRenderer(byName);
        // Skips adjusting events and null selections, which occur when setListData clears a list.
        // A source pick refills both properties and assertions, while a property pick (below)
        // refills only the assertions.
        sources.addListSelectionListener(event -> {
            if (!event.getValueIsAdjusting() && sources.getSelectedValue() != null) {
                facade.selectSource(sources.getSelectedValue());
                refresh();
            }
        });
        properties.addListSelectionListener(event -> {
            if (!event.getValueIsAdjusting() && properties.getSelectedValue() != null) {
                facade.selectProperty(properties.getSelectedValue());
                refreshAssertions();
            }
        });
        // The recent and assertions lists clear each other, so at most one of them holds a
        // selection. The null check stops the clearing from bouncing back.
        recent.addListSelectionListener(event -> {
            if (recent.getSelectedValue() != null) {
                assertions.clearSelection();
            }
        });
        assertions.addListSelectionListener(event -> {
            if (assertions.getSelectedValue() != null) {
                recent.clearSelection();
            }
        });

        // Lays the panels out in one row, with as many columns as panels added and an 8-pixel gap:
        // four columns when the facade has sources, two when getSources() returns null.
        JPanel lists = new JPanel(new GridLayout(1, 0, 8, 0));
        if (facade.getSources() != null) {
            lists.add(titled("Source", sources));
            lists.add(titled("Property", properties));
        }
        // The recent panel is kept as a field because refreshAssertions retitles its border on
        // every refresh.
        recentPanel.add(new JScrollPane(recent), BorderLayout.CENTER);
        lists.add(recentPanel);
        lists.add(titled("Assertions", assertions));

        JButton add = new JButton("Add");
        add.addActionListener(event -> {
            // A pick in the assertions list wins over one in the recent list. A category header is
            // a String, not an AssertionListEntry, so pressing Add on a header does nothing.
            Object selected = assertions.getSelectedValue() != null ? assertions.getSelectedValue() : recent.getSelectedValue();
            if (selected instanceof AssertionListEntry) {
                facade.handleAddAssertion(new AbstractAssertionsFacade.AssertionItem((AssertionListEntry) selected));
            }
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(event -> facade.handleCancel());
        // Closing the window is routed to handleCancel. Because of DO_NOTHING_ON_CLOSE below,
        // Swing itself neither hides nor disposes the dialog.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent event) {
                facade.handleCancel();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(add);
        buttons.add(cancel);
        add(lists, BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // Fills the lists once all panels exist, then sizes the dialog and centres it over its
        // owner.
        refresh();
        setSize(800, 400);
        setLocationRelativeTo(getOwner());
    }

    private static JPanel titled(String title, JList<Object> list) {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createTitledBorder(title));
        panel.add(new JScrollPane(list), BorderLayout.CENTER);
        return panel;
    }

    /**
     * The name that the page shows for an object of the facade.
     */
    private static String nameOf(Object value) {
        // Calls a public no-argument getName by reflection. A value with no such method falls back
        // to String.valueOf, and a null value, whose getClass throws, becomes "null".
        try {
            return String.valueOf(value.getClass().getMethod("getName").invoke(value));
        } catch (ReflectiveOperationException | NullPointerException e) {
            return String.valueOf(value);
        }
    }

    private void refresh() {
        if (facade.getSources() != null) {
            // Sources are loaded only into an empty list, so a refresh after a source is picked
            // does not reset the list and lose the pick.
            if (sources.getModel().getSize() == 0) {
                sources.setListData(facade.getSources().toArray());
            }
            List<?> sourceProperties = facade.getProperties();
            // A null property list is shown as empty, and the list is hidden.
            properties.setListData(sourceProperties == null ? new Object[0] : sourceProperties.toArray());
            properties.setVisible(sourceProperties != null);
        }
        refreshAssertions();
    }

    private void refreshAssertions() {
        AbstractAssertionsFacade.RecentSectionItem recentSection = facade.getRecent();
        // Example: a section titled "Recently used" that is showing examples gets the border
        // "Recently used (examples)". With no section, the border reads "Recently used" and the
        // list is empty.
        recentPanel.setBorder(BorderFactory.createTitledBorder(recentSection == null ? "Recently used"
                : recentSection.getTitle() + (recentSection.isShowingExamples() ? " (examples)" : "")));
        recent.setListData(recentSection == null ? new Object[0] : recentSection.getEntries().toArray());
        List<Object> entries = new ArrayList<>();
        // Flattens the category map into one list, in the map's category order: {"Status": [A, B]}
        // becomes ["Status:", A, B].
        for (Map.Entry<String, SortedSet<AssertionListEntry>> category : facade.getFilteredAssertionsMap().entrySet()) {
            entries.add(category.getKey() + ":");
            entries.addAll(category.getValue());
        }
        assertions.setListData(entries.toArray());
    }

    /**
     * The names of the assertions added before, most recent first, kept in the settings.
     */
    public static class RecentAssertionHandler {
        /**
         * The settings key under which the names are stored, joined by newlines.
         */
        private static final String SETTING = "RecentAssertions";
        /**
         * At most this many names are kept.
         */
        private static final int SIZE = 5;

        public void add(String name) {
            // Copies the list because get may return an immutable or fixed-size list, on which
            // remove and add would throw.
            List<String> names = new ArrayList<>(get());
            // Removing the name first keeps each name only once. Example: [A, B, C, D, E] plus C
            // becomes [C, A, B, D, E], and [A, B, C, D, E] plus F becomes [F, A, B, C, D] after
            // the cut to SIZE.
            names.remove(name);
            names.add(0, name);
            Settings settings = ApplicationEnvironment.getSettings();
            settings.setString(SETTING, String.join("\n", names.subList(0, Math.min(SIZE, names.size()))));
        }

        public List<String> get() {
            String names = ApplicationEnvironment.getSettings().getString(SETTING, "");
            // An empty setting means no names; splitting it would otherwise give one empty name.
            return names.isEmpty() ? List.of() : Arrays.asList(names.split("\n"));
        }
    }
}
