/*
 * Base for the dialog's tabs. It keeps the project, the model class whose simple name prefixes
 * settings keys, and the tab index, and it builds the tab's panel on first request. Static factory
 * methods give labels, text fields, file fields and combo boxes a shared font, colour and 24 pixel
 * height. It also closes the enclosing dialog and binds Enter on a combo box to an action that
 * subclasses may supply.
 */
package com.welvitro.ready.ui.project;

import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.support.types.StringList;
import com.welvitro.ready.ui.style.GlobalStyles;
import com.welvitro.soapui.ui.components.ComboBoxWithRoundBorders;
import com.welvitro.soapui.ui.components.FileField;
import com.welvitro.soapui.ui.components.FontFactory;
import com.welvitro.soapui.ui.components.combobox.ComboBoxStyle;
import com.welvitro.soapui.ui.components.textfield.HintTextField;
import com.welvitro.soapui.ui.components.textfield.TextField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.annotation.Nullable;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public abstract class BaseTab implements TabbedDialogModel.Tab {

	private static final Font LABEL_FONT = FontFactory.createRegular();
	private static final Color LABEL_TEXT_COLOR = GlobalStyles.Fonts.REGULAR_COLOR;
	private static final Color LIGHT_LABEL_TEXT_COLOR = GlobalStyles.Fonts.LIGHT_COLOR;
	private static final int TEXT_FIELD_HEIGHT = 24;
	private static final int PROJECT_NAME_TEXT_FIELD_WIDTH = 400;
	private static final int COMBO_BOX_HEIGHT = 24;

	private WsdlProject project;
	private final Class dialogModelClass;
	/**
	 * Built once by getComponent and reused after that; null until first requested.
	 */
	private JPanel tabComponent = null;
	private int tabIndex;

	public BaseTab(WsdlProject project, Class dialogModelClass, int tabIndex) {
		this.project = project;
		this.dialogModelClass = dialogModelClass;
		this.tabIndex = tabIndex;
	}

	public WsdlProject getProject() {
		return project;
	}

	public void setProject(WsdlProject project) {
		this.project = project;
	}

	protected String getSettingsPrefix() {
		// Only the simple name is used, so a model class com.x.AddApiDialogModel gives
		// AddApiDialogModel, which the tabs extend with keys such as @definitionType.
		return dialogModelClass.getSimpleName();
	}


	public int getIndex() {
		return tabIndex;
	}

	/**
	 * Descendants should build their UI components
	 */
	protected abstract JPanel buildComponent();

	@Override
	public Component getComponent() {
		// Building lazily means buildComponent runs at most once per tab instance, on the first
		// call.
		if (tabComponent == null) {
			tabComponent = buildComponent();
		}
		return tabComponent;
	}

	private static JLabel buildLabel(String text, Color color) {
		JLabel label = new JLabel(text);
		label.setFont(LABEL_FONT);
		label.setForeground(color);
		return label;
	}

	public static JLabel buildLabel(String text) {
		return buildLabel(text, LABEL_TEXT_COLOR);
	}

	public static JLabel buildLightLabel(String text) {
		return buildLabel(text, LIGHT_LABEL_TEXT_COLOR);
	}

	public static TextField buildTextField() {
		return buildTextField(null);
	}

	public static HintTextField buildTextField(@Nullable String hint) {
		HintTextField textField = new HintTextField(hint);
		// A width of 0 leaves the width to the layout, which grows the field; only the 24 pixel
		// height is fixed.
		textField.setPreferredSize(new Dimension(0, TEXT_FIELD_HEIGHT));
		return textField;
	}

	protected static JTextField buildProjectNameTextField(String hint) {
		TextField textField = new TextField();
		// The argument becomes real editable text, not a hint, so createProject reads it unless
		// the user changes it.
		textField.setText(hint);
		textField.setPreferredSize(new Dimension(0, TEXT_FIELD_HEIGHT));
		// Caps the width at 400 pixels and leaves the height unbounded.
		textField.setMaximumSize(new Dimension(PROJECT_NAME_TEXT_FIELD_WIDTH, Integer.MAX_VALUE));
		return textField;
	}

	public static FileField buildFileField(String hint, Map<String, StringList> extensions) {
		return buildFileField("", "", "", hint, extensions);
	}

	public static FileField buildFileField(String title, String fileType, String placeholder, String hint,
			Map<String, StringList> extensions) {
		FileField fileField = new FileField(title, fileType, hint, extensions);
		fileField.setPreferredSize(new Dimension(0, TEXT_FIELD_HEIGHT));
		return fileField;
	}

	public static JComboBox buildComboBox() {
		ComboBoxStyle style = new ComboBoxStyle();
		style.setBorderColor(GlobalStyles.Borders.ENABLED_COLOR);
		ComboBoxWithRoundBorders comboBox = new ComboBoxWithRoundBorders(style);
		comboBox.setPreferredSize(new Dimension(0, COMBO_BOX_HEIGHT));
		// The border is highlighted while the box has focus and returns to the enabled colour when
		// focus leaves.
		comboBox.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent focusEvent) {
				comboBox.setBorderColor(GlobalStyles.ComboBox.BORDER_COLOR_ACTIVE);
			}

			@Override
			public void focusLost(FocusEvent focusEvent) {
				comboBox.setBorderColor(GlobalStyles.Borders.ENABLED_COLOR);
			}
		});
		return comboBox;
	}

	public void closeParentWindow() {
		// The window is disposed only when the tab sits in a JDialog; any other root, or no root,
		// is left open.
		Component root = SwingUtilities.getRoot(getComponent());
		if (root instanceof JDialog) {
			JDialog dialog = (JDialog) root;
			dialog.dispose();
		}
	}

	public void registerComboboxEnterKeyAction(JComboBox comboBox) {
		ActionListener action = getComboboxEnterKeyAction();
		if (action == null) {
			return;
		}

		// Enter with the popup open only closes it, so picking an item from the list does not
		// trigger the action. With the popup closed, the action runs with a null event.
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT also catches Enter from an editor inside the combo
		// box.
		comboBox.registerKeyboardAction(event -> {
			if (!comboBox.isPopupVisible()) {
				action.actionPerformed(null);
			} else {
				comboBox.setPopupVisible(false);
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}

	@Nullable
	public ActionListener getComboboxEnterKeyAction() {
		// Null means no Enter binding; subclasses override this to enable it.
		return null;
	}
}
