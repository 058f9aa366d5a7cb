/*
 * Builds a modal dialog that shows one tab per entry of a TabbedDialogModel and a right-aligned
 * row of buttons that act on whichever tab is active. Selecting a tab in the Swing pane sets the
 * model's active tab, and a JavaFX property bound to that tab drives each button's enabled state,
 * Enter-key action and text. Escape, the window close box and the cancel button all run cancel,
 * which calls the onCancel hook and then dispose. dispose stores the selected tab type and each
 * tab's settings, and the constructor's load call restores that selection the next time the dialog
 * opens.
 */
package com.welvitro.ready.ui.project;

import com.eviware.soapui.model.settings.Settings;
import com.eviware.soapui.support.StringUtils;
import com.eviware.soapui.support.UISupport;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.ui.actions.ProjectCreatedListener;
import com.welvitro.ready.ui.style.GlobalStyles;
import com.welvitro.soapui.ui.components.Button;
import com.welvitro.soapui.ui.components.ButtonFactory;
import com.welvitro.soapui.ui.components.tabbedpane.TabbedPane;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import javafx.beans.binding.Bindings;
import javafx.beans.value.ObservableValue;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;

public class TabbedDialog extends JDialog {
	/**
	 * Read once, when the class is loaded, from the main frame's icon at that moment.
	 */
	private static final Image WINDOW_ICON = UISupport.getMainFrame().getIconImage();

	private static final String SELECTED_TAB_SETTING = "@selectedTab";

	private static final int ACTION_BUTTON_WIDTH = 110;
	private static final int CANCEL_BUTTON_WIDTH = 78;

	private static final int BUTTON_HEIGHT = 28;
	private static final int BUTTON_GAP = 8;

	final TabbedDialogModel model;

	private TabbedPane tabbedPane;

	public TabbedDialog(TabbedDialogModel model) {
		// The third argument makes the dialog modal, owned by the main frame.
		super(UISupport.getMainFrame(), model.getWindowTitle(), true);
		this.model = model;

		registerKeyboardAction(KeyEvent.VK_ESCAPE, cancelActionListener());

		setResizable(false);
		setLayout(GlobalStyles.growFillLayout());
		setIconImage(WINDOW_ICON);

		setContentPane(buildContentPane());

		// load uses tabbedPane, so it must run after buildContentPane. The pane's change listener
		// is already attached, so restoring a different index also sets the model's active tab.
		load();

		// Closing from the title bar goes through the same cancel path as Escape and the cancel
		// button.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				cancel();
			}
		});

		pack();
	}

	private JPanel buildContentPane() {
		// The layout has one fixed 560-pixel column with 20-pixel margins. It has a 397-pixel row
		// for the tabs, then 12-pixel gaps around the button row.
		JPanel contentPane = new JPanel(new MigLayout("wrap, novisualpadding",
				"20" + "[560:560:560,fill]" + "20",
				"21" + "[397,fill]" + "12" + "[]" + "12"));

		contentPane.add(buildTabbedPane());
		contentPane.add(buildBottomButtonsPanel());

		return contentPane;
	}

	private TabbedPane buildTabbedPane() {
		tabbedPane = new TabbedPane();
		for (TabbedDialogModel.Tab tab : model.getTabsModel()) {
			// Each tab's content fills the top row. The "10:push" gap of at least 10 pixels pushes
			// the optional help link to the bottom of the tab.
			MigLayout layout = new MigLayout("wrap, novisualpadding", "16[fill, grow]16", "16[fill]10:push[]16");
			JPanel panel = new JPanel(layout);
			panel.add(tab.getComponent());

			String helpUrl = tab.getHelpUrl();
			String helpLink = tab.getHelpLink();
			// The help link is added only when both the URL and the link text have content.
			if (StringUtils.hasContent(helpUrl) && StringUtils.hasContent(helpLink)) {
				panel.add(ButtonFactory.createLinkButton(helpUrl, helpLink), "gapright push");
			}
			tabbedPane.addTab(tab.getTitle(), null, panel, null);
		}
		tabbedPane.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent evt) {
				// A tab becomes active only when its getIndex equals the pane's selected index, so
				// tab indexes must match the order in which the tabs were added.
				model.getTabsModel().stream().filter(tab ->
						tab.getIndex() == tabbedPane.getSelectedIndex()).findFirst()
						.ifPresent(tab -> model.getTabsModel().active().setValue(tab));

			}
		});
		return tabbedPane;
	}

	private JPanel buildBottomButtonsPanel() {
		List<DialogButton> buttons = model.getButtonsModel();

		// Two buttons give "[]8[]", so the columns are "push[]8[]0" and the buttons sit at the
		// right edge with an 8-pixel gap between them.
		String buttonColumns = buttons.stream().map(button -> "[]").collect(Collectors.joining(String.valueOf(BUTTON_GAP)));
		String columns = "push" + buttonColumns + "0";

		JPanel buttonsPanel = new JPanel(new MigLayout("", columns, "0[]0"));

		buttons.stream().map(button -> {
			Button swingButton;
			Dimension size;
			if (button.isCancel()) {
				swingButton = ButtonFactory.createWhiteButton().withText(button.getLabel());
				size = new Dimension(CANCEL_BUTTON_WIDTH, BUTTON_HEIGHT);
				swingButton.addActionListener(cancelActionListener());
			} else {
				swingButton = ButtonFactory.createDefaultActionButton().withText(button.getLabel());
				size = new Dimension(ACTION_BUTTON_WIDTH, BUTTON_HEIGHT);
			}
			// This listener is attached before the binding so that any value the binding computes
			// also reaches the Swing button.
			button.enabled().addListener(new javafx.beans.value.ChangeListener<Boolean>() {
				@Override
				public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
					swingButton.setEnabled(newValue);
				}
			});
			// A button is enabled only while there is an active tab and that tab enables it. The
			// value is recomputed whenever the active tab changes.
			button.enabled().bind(
					Bindings.createBooleanBinding(new Callable<Boolean>() {
						@Override
						public Boolean call() throws Exception {
							TabbedDialogModel.Tab tab = model.getTabsModel().active().get();
							if (tab != null && tab.isButtonEnabled(button)) {
								return true;
							}
							return false;
						}
					}, model.getTabsModel().active()));

			// The current tab is applied once here, and the listener below reapplies it on each
			// later switch. A switch to null is ignored.
			initButton(swingButton, model.getTabsModel().active().getValue(), size, button);

			model.getTabsModel().active().addListener(new javafx.beans.value.ChangeListener<TabbedDialogModel.Tab>() {
				@Override
				public void changed(ObservableValue<? extends TabbedDialogModel.Tab> observable,
									TabbedDialogModel.Tab oldValue, TabbedDialogModel.Tab newValue) {
					if (newValue != null) {
						initButton(swingButton, newValue, size, button);
					}
				}
			});

			return swingButton;
		}).forEach(buttonsPanel::add);

		return buttonsPanel;
	}

	/**
	 * Binds the button to the given tab's action, Enter key, label and enabled state. With a null
	 * tab, only the fixed size is applied.
	 */
	final void initButton(Button button, TabbedDialogModel.Tab tab, Dimension size, DialogButton dialogButton) {
		if (tab != null) {
			Action action = tab.getActionForButton(dialogButton);
			if (action != null) {
				button.registerKeyboardAction(action,
						KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
						JComponent.WHEN_IN_FOCUSED_WINDOW);
			} else {
				// A tab without an action drops the Enter key of the tab before it.
				button.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
			}
			button.withAction(action).withText(dialogButton.getLabel()).withEnabled(dialogButton.enabled().get());
		}

		// Equal minimum, preferred and maximum sizes keep MigLayout from stretching or shrinking
		// the button.
		button.setMinimumSize(size);
		button.setPreferredSize(size);
		button.setMaximumSize(size);
	}

	private void registerKeyboardAction(int keyEvent, ActionListener actionListener) {
		getRootPane().registerKeyboardAction(actionListener, KeyStroke.getKeyStroke(keyEvent, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
	}

	private ActionListener cancelActionListener() {
		return e -> cancel();
	}

	private void cancel() {
		onCancel();
		dispose();
	}

	/**
	 * Does nothing here. It runs before dispose, so a subclass can react to a cancel.
	 */
	void onCancel() {
	}

	@Override
	public void dispose() {
		save();

		for (TabbedDialogModel.Tab tab : model.getTabsModel()) {
			tab.save(getSettingsPrefix());
		}

		model.removeProjectCreatedListener();
		super.dispose();
	}

	private String getSettingsPrefix() {
		// The prefix is the model's simple class name. A model class named Foo stores its selected
		// tab under "Foo@selectedTab".
		return model.getClass().getSimpleName();
	}

	private void load() {
		Settings settings = ApplicationEnvironment.getSettings();
		String selectedTabType = settings.getString(getSettingsPrefix() + SELECTED_TAB_SETTING, null);
		// If the key is missing, or no tab has the stored type, the pane keeps its default
		// selection.
		if (StringUtils.hasContent(selectedTabType)) {
			for (TabbedDialogModel.Tab tab : model.getTabsModel()) {
				if (tab.getType().equals(selectedTabType)) {
					tabbedPane.setSelectedIndex(tab.getIndex());
					break;
				}
			}
		}
	}

	private void save() {
		TabbedDialogModel.Tab selectedTab = model.getTabsModel().active().get();
		if (selectedTab != null) {
			Settings settings = ApplicationEnvironment.getSettings();
			settings.setString(getSettingsPrefix() + SELECTED_TAB_SETTING, selectedTab.getType());
		}
	}

	String getSelectedTabTitle() {
		return model.getTabsModel().active().getValue().getTitle();
	}

	public void setProjectCreatedListener(ProjectCreatedListener listener) {
		model.setProjectCreatedListener(listener);
	}
}
