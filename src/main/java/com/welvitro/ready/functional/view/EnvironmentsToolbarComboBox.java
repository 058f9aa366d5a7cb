/*
 * Shows a fixed-size environment combo box in the toolbar and keeps it bound to the project behind
 * the current selection. The constructor subscribes the instance to the event bus, so each
 * ModelItemSelectionMessage reaches updateComboBox, which finds a project and then either clears
 * the box or rebinds it. Binding creates a holder and three listeners tied to one project. reset
 * detaches and releases them before another project is bound, so only one project is wired at a
 * time.
 */
package com.welvitro.ready.functional.view;

import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.impl.wsdl.support.PathUtils;
import com.eviware.soapui.model.environment.EnvironmentChangeListener;
import com.eviware.soapui.model.environment.EnvironmentComboBoxListener;
import com.eviware.soapui.model.support.EnvironmentComboBoxHolder;
import com.eviware.soapui.support.UISupport;
import com.welvitro.ready.core.EventBus;
import com.welvitro.ready.core.Logging;
import com.welvitro.ready.core.event.ModelItemSelectionMessage;
import com.welvitro.ready.core.utils.TargetProviderUtil;
import com.welvitro.ready.ui.style.GlobalStyles;
import com.welvitro.ready.ui.toolbar.ToolbarItem;
import com.welvitro.soapui.ui.components.combobox.ComboBoxFactory;
import com.welvitro.soapui.ui.components.combobox.EnvironmentsComboBoxItemListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

import net.engio.mbassy.listener.Handler;

public class EnvironmentsToolbarComboBox implements ToolbarItem {

	private static final Color transparentColor = GlobalStyles.getTransparent();

	private JComboBox environmentsComboBox;
	private EnvironmentComboBoxHolder comboBoxHolder;
	private EnvironmentComboBoxListener comboBoxListener;
	private EnvironmentChangeListener changeListener;
	private EnvironmentsComboBoxItemListener itemListener;
	/**
	 * The project currently wired to the combo box. It is null after reset and before the first
	 * binding, and isSameProject then treats its id and path as empty.
	 */
	private WsdlProjectPro project;
	private JPanel panel;

	public EnvironmentsToolbarComboBox() {
		// Registering here lets the bus deliver selection messages to the @Handler method below.
		EventBus.getEventBus().register(this);
		buildPanel();
	}

	private void buildPanel() {
		panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 4));
		panel.setBackground(transparentColor);
		panel.setOpaque(false);
		environmentsComboBox = ComboBoxFactory.createEnvironmentsComboBox();
		environmentsComboBox.setToolTipText("Selects an Environment");
		// Preferred, minimum and maximum size are all set to the same value, which pins the box at
		// 190 by 32 pixels on macOS and 175 by 32 elsewhere.
		Dimension dimension = UISupport.isMac() ? new Dimension(190, 32) : new Dimension(175, 32);
		environmentsComboBox.setPreferredSize(dimension);
		environmentsComboBox.setMinimumSize(dimension);
		environmentsComboBox.setMaximumSize(dimension);
		panel.add(environmentsComboBox);
	}

	@Handler
	public void updateComboBox(ModelItemSelectionMessage message) {
		WsdlProjectPro newProject = TargetProviderUtil.getModelItemForType(message.getItemSelected(), WsdlProjectPro.class);
		if(newProject == null) {
			reset();
			return;
		}

		// Rebinding only when the project changes keeps the listeners in place for selections
		// inside the same project. shouldForceSelect overrides this and rebinds anyway.
		if(!isSameProject(newProject) || message.shouldForceSelect()) {
			selectProject(newProject);
		}

		// This runs whether or not a rebind happened, so a closed project stays bound but its box
		// is disabled.
		environmentsComboBox.setEnabled(newProject.isOpen());
	}

	private boolean isSameProject(WsdlProjectPro candidateProject) {
		// Null ids become empty strings. A null id therefore matches an unbound current project,
		// and the paths decide.
		String projectId = candidateProject.getId() == null ? "" : candidateProject.getId();
		String currentProjectId = getCurrentProjectId() == null ? "" : getCurrentProjectId();
		boolean sameId = projectId.equals(currentProjectId);

		if(!sameId) {
			return false;
		}

		String candidateProjectPath = candidateProject.getPath();
		String currentProjectPath = getCurrentProjectPath();

		boolean candidateIsHttp = PathUtils.isHttpPath(candidateProjectPath);
		boolean currentIsHttp = PathUtils.isHttpPath(currentProjectPath);

		// Two remote paths are compared as URIs. A syntax error is logged and counts as a
		// different project, which makes the caller rebind.
		if(candidateIsHttp && currentIsHttp) {
			try {
				URI candidateUri = candidateProjectPath == null ? new URI("") : new URI(candidateProjectPath);
				URI currentUri = currentProjectPath == null ? new URI("") : new URI(currentProjectPath);
				return candidateUri.equals(currentUri);
			} catch(URISyntaxException e) {
				Logging.getErrorLog().error(e);
				return false;
			}
		}

		// A remote path and a local path never match.
		if(candidateIsHttp || currentIsHttp) {
			return false;
		}

		candidateProjectPath = candidateProjectPath == null ? "" : candidateProjectPath;
		currentProjectPath = currentProjectPath == null ? "" : currentProjectPath;
		// Local paths are compared without normalisation. "a/b.xml" matches "a/b.xml", but
		// "a/./b.xml" does not, so the project counts as different.
		Path candidatePath = Paths.get(candidateProjectPath);
		return candidatePath.compareTo(Paths.get(currentProjectPath)) == 0;
	}

	private String getCurrentProjectPath() {
		if(project == null) {
			return null;
		}
		return project.getPath();
	}

	private String getCurrentProjectId() {
		if(project == null) {
			return null;
		}
		return project.getId();
	}

	private void selectProject(WsdlProjectPro newProject) {
		// Resetting first releases the previous project's holder and listeners. reset also
		// disables the box, which is why it is re-enabled explicitly here.
		reset();
		environmentsComboBox.setEnabled(true);
		this.project = newProject;
		bindProject(newProject);
	}

	private void bindProject(WsdlProjectPro wsdlProject) {
		comboBoxHolder = new EnvironmentComboBoxHolder(wsdlProject, environmentsComboBox);
		// The holder's update runs before the action and item listeners are attached, so any
		// events it raises on the combo box do not reach them.
		comboBoxHolder.updateComboBox();
		comboBoxListener = new EnvironmentComboBoxListener(wsdlProject);
		environmentsComboBox.addActionListener(comboBoxListener);
		itemListener = new EnvironmentsComboBoxItemListener(environmentsComboBox);
		environmentsComboBox.addItemListener(itemListener);
		changeListener = new EnvironmentChangeListener(wsdlProject, comboBoxHolder);
		// This listener is registered on the project itself, so reset must remove it through the
		// stored project field.
		wsdlProject.addProjectListener(changeListener);
	}

	private void reset() {
		if(comboBoxHolder != null) {
			comboBoxHolder.release();
			comboBoxHolder = null;
		}

		if(itemListener != null) {
			environmentsComboBox.removeItemListener(itemListener);
			itemListener = null;
		}

		if(comboBoxListener != null) {
			environmentsComboBox.removeActionListener(comboBoxListener);
			comboBoxListener.release();
			comboBoxListener = null;
		}

		if(project != null) {
			project.removeProjectListener(changeListener);
			changeListener = null;
		}

		project = null;
		// Items are cleared only after the listeners are detached, so the events that clearing
		// fires do not reach the old project's listeners. The box then stays disabled until a
		// project is bound.
		environmentsComboBox.removeAllItems();
		environmentsComboBox.setEnabled(false);
	}

	@Override
	public JComponent getComponent() {
		return panel;
	}

	@Override
	public int getToolbarIndex() {
		return 3;
	}

	@Override
	public boolean needsMargin() {
		return true;
	}
}
