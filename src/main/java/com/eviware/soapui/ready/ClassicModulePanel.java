/*
 * Builds one module's main window: a navigator tree with an inspector area on the left of a
 * horizontal split, and the main toolbar above a history-aware desktop on the right. The
 * constructor wires the navigator, desktop, drag and drop and split pane, then registers on the
 * event bus so license, module, selection and toolbar messages can rebuild or hide the toolbar.
 * Selecting a tree node fills the left inspectors, and selecting a desktop panel selects its item
 * back in the tree. Divider and navigator state are read from settings under module-named keys at
 * construction and written by saveNavigatorPosition. release unregisters from the bus and empties
 * the inspectors.
 */
package com.eviware.soapui.ready;

import com.eviware.soapui.SoapUIActionListBuilder;
import com.eviware.soapui.impl.StatusBarMessage;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.panels.teststeps.support.PropertyHolderTable;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.PanelBuilder;
import com.eviware.soapui.model.TestPropertyHolder;
import com.eviware.soapui.model.environment.EnvironmentListener;
import com.eviware.soapui.model.environment.Property;
import com.eviware.soapui.model.settings.Settings;
import com.eviware.soapui.model.tree.SoapUITreeNode;
import com.eviware.soapui.model.tree.nodes.WorkspaceTreeNode;
import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.swing.ActionListBuilderProvider;
import com.eviware.soapui.support.action.swing.SwingToolbarActionDelegate;
import com.eviware.soapui.support.components.ExpandableSplitPanel;
import com.eviware.soapui.support.components.Inspector;
import com.eviware.soapui.support.components.InspectorAdapter;
import com.eviware.soapui.support.components.JPropertiesTable;
import com.eviware.soapui.support.dnd.NavigatorDragAndDropable;
import com.eviware.soapui.support.dnd.SoapUIDragAndDropHandler;
import com.eviware.soapui.support.dnd.handlers.RESTMethodToRESTResourceDropHandler;
import com.eviware.soapui.support.dnd.handlers.RESTRequestToRESTMethodDropHandler;
import com.eviware.soapui.support.dnd.handlers.RESTResourceToRESTResourceDropHandler;
import com.eviware.soapui.support.dnd.handlers.RESTResourceToRESTServiceDropHandler;
import com.eviware.soapui.support.swing.MainSoapUISplitPaneUI;
import com.eviware.soapui.ui.HistoryAwareDesktop;
import com.eviware.soapui.ui.Navigator;
import com.eviware.soapui.ui.NavigatorListener;
import com.eviware.soapui.ui.NavigatorModelItemFilter;
import com.eviware.soapui.ui.StarterPage;
import com.eviware.soapui.ui.StarterPageDesktopPanel;
import com.eviware.soapui.ui.TabbedSoapUIDesktop;
import com.eviware.soapui.ui.ToggleViewItemMessage;
import com.eviware.soapui.ui.desktop.DesktopHistory;
import com.eviware.soapui.ui.desktop.DesktopPanel;
import com.eviware.soapui.ui.desktop.SoapUIDesktop;
import com.eviware.soapui.ui.support.DesktopListenerAdapter;
import com.welvitro.ready.core.ApplicationEnvironment;
import com.welvitro.ready.core.EventBus;
import com.welvitro.ready.core.event.ModelItemSelectionMessage;
import com.welvitro.ready.core.event.ModuleSelectedMessage;
import com.welvitro.ready.core.event.ToolbarVisibilityChangeMessage;
import com.welvitro.ready.core.event.bus.ReadyApiEventBus;
import com.welvitro.ready.core.module.ModuleType;
import com.welvitro.ready.core.module.ReadyApiModule;
import com.welvitro.ready.license.LicenseManagerServiceFactory;
import com.welvitro.ready.license.api.LicenseManagerService;
import com.welvitro.ready.license.events.LicenseLostMessage;
import com.welvitro.ready.license.events.LicenseUpdatedMessage;
import com.welvitro.ready.license.module.ModuleLicenseType;
import com.welvitro.ready.license.protection.LicensedModule;
import com.welvitro.ready.license.util.LicenseUtil;
import com.welvitro.ready.ui.ReadyApiUi;
import com.welvitro.ready.ui.style.GlobalStyles;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;
import javax.swing.tree.TreeModel;

import net.engio.mbassy.listener.Handler;
import net.miginfocom.swing.MigLayout;

/**
 * Implements ModulePanel by answering visibility queries for the view components "Navigator",
 * "Properties", "Inspector" and "Test Properties", and by tearing down its bus registrations in
 * release.
 */
public class ClassicModulePanel extends JPanel implements ModulePanel {
	/**
	 * One settings store shared by every instance, so divider and navigator keys must be distinct
	 * per module name.
	 */
	private static final Settings settings = ApplicationEnvironment.getSettings();
	/**
	 * Fraction of the split width given to the navigator when no divider location was saved; also
	 * handed to the navigator toggle action.
	 */
	private static final float navigatorRatio = 0.2f;
	/**
	 * Prefixed with the upper-cased module name, so module "abc" stores its divider under
	 * "ABC_MAIN_SPLIT_DIVIDER_LOCATION".
	 */
	private static final String mainDividerLocationKey = "_MAIN_SPLIT_DIVIDER_LOCATION";
	/**
	 * Appended to the module name as given, without upper-casing, unlike the divider key.
	 */
	private static final String navigatorKeySuffix = "_NAVIGATOR";

	private final ExpandableSplitPanel navigatorPanel;

	private final List<Inspector> inspectors = new ArrayList<>();
	private final Navigator navigator;
	private final ReadyApiPanelBuilderRegistry panelBuilderRegistry;
	private final ReadyApiUi readyApiUi;
	private final JSplitPane splitPane;
	private Workspace workspace;
	private SoapUIDesktop desktop;
	private Map<ModuleLicenseType, StarterPage> starterPages;
	private StarterPageDesktopPanel starterPagePanel;
	private ToggleSplitPaneComponentAction toggleNavigatorAction;
	private TogglePropertiesTask togglePropertiesTask;
	/**
	 * Becomes true on the first paint, after the saved divider location has been applied a second
	 * time.
	 */
	private boolean dividerRestored;
	private LicensedModule licensedModule;
	private LicenseManagerServiceFactory licenseServiceFactory;

	private String moduleName;
	private ModuleType moduleType;
	private ModelItem selectedItem;
	/**
	 * Saved divider position in pixels, or -1 when settings had none.
	 */
	private int dividerLocation;
	private JToolBar mainToolbar;
	/**
	 * The user's toolbar preference, kept apart from the toolbar's actual visibility because a
	 * selected Workspace hides the toolbar regardless of this value.
	 */
	private boolean toolbarVisible;
	/**
	 * Set when the refresher inserts a new toolbar, so the resize that insertion causes is ignored
	 * once instead of triggering another rebuild.
	 */
	private boolean toolbarReplaced = false;
	/**
	 * Built in the field initializer but only reads mainToolbar when a resize event arrives. The
	 * same listener object is attached to each toolbar the refresher creates.
	 */
	private ComponentListener toolbarResizeListener = createToolbarResizeListener();


	private ClassicModulePanel(Workspace workspace, ReadyApiPanelBuilderRegistry panelBuilderRegistry,
			Map<ModuleLicenseType, StarterPage> starterPages, NavigatorModelItemFilter filter, SoapUIDesktop desktop,
			DesktopHistory history, ReadyApiUi readyApiUi, ActionListBuilderProvider actionListBuilderProvider,
			LicensedModule licensedModule, LicenseManagerServiceFactory licenseServiceFactory, String moduleName) {
		super(new BorderLayout());
		this.workspace = workspace;
		this.licensedModule = licensedModule;
		this.panelBuilderRegistry = panelBuilderRegistry;
		this.starterPages = starterPages;
		this.readyApiUi = readyApiUi;
		this.licenseServiceFactory = licenseServiceFactory;
		this.moduleName = moduleName;
		// Parsed once so bus messages can be matched to this module by type rather than by name.
		this.moduleType = ModuleType.parse(moduleName);
		this.toolbarVisible = true;

		navigator = new Navigator(workspace, filter, actionListBuilderProvider);
		// The navigator is also published globally, so code elsewhere reaches this instance's tree
		// through ApplicationEnvironment.
		ApplicationEnvironment.setNavigator(navigator);

		navigator.addNavigatorListener(new InternalNavigatorListener());
		if (history != null) {
			navigator.setDesktopHistory(history);
		}

		//Fire initial event with the navigator width
		EventBus.getEventBus().postAsync(new StatusBarMessage(navigator.getWidth()));

		// Every navigator resize posts the new width to the status bar asynchronously.
		navigator.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				EventBus.getEventBus().postAsync(new StatusBarMessage(e.getComponent().getWidth()));
				super.componentResized(e);
			}
		});

		// The desktop parameter is wrapped, so all later calls go through the history-aware
		// wrapper, including listener registration and init.
		this.desktop = new HistoryAwareDesktop(desktop, DesktopHistory.instance());

		// One column with no insets: row one holds the toolbar at its preferred height, row two
		// holds the desktop and takes the remaining space. With hidemode 1 a hidden toolbar is
		// laid out at zero size.
		JPanel desktopPanel = new JPanel(new MigLayout("wrap 1, hidemode 1", "0[grow, fill]0", "0[]0[grow, fill]0"));
		mainToolbar = readyApiUi.getMainToolbar();
		mainToolbar.setVisible(toolbarVisible);
		// Lets a width change of the toolbar trigger a rebuild, which picks between labelled and
		// unlabelled buttons.
		mainToolbar.addComponentListener(toolbarResizeListener);

		// The toolbar is child index 0; the refresher re-inserts its replacement at index 0 to
		// keep it above the desktop.
		desktopPanel.add(mainToolbar);
		desktopPanel.add(getDesktopComponent());

		navigatorPanel = new ExpandableSplitPanel(navigator);
		navigatorPanel.loadState(settings, moduleName + navigatorKeySuffix);

		splitPane = UISupport.createHorizontalSplit(navigatorPanel, desktopPanel);

		// -1 is the default when no value is stored; the long is narrowed to int for JSplitPane.
		dividerLocation = (int) settings.getLong(moduleName.toUpperCase() + mainDividerLocationKey, -1);
		// Applied now and again on first paint, because before layout the split pane has no width
		// and the proportional fallback cannot take effect.
		restoreDividerLocation(splitPane, dividerLocation);

		// Gives the navigator 10% of any extra width when the window grows.
		splitPane.setResizeWeight(0.1D);
		splitPane.setDividerSize(GlobalStyles.dividerSize());
		splitPane.setBorder(ExpandableSplitPanel.EMPTY_BORDER);
		// After each divider move the tree UI is refreshed on a later event-thread turn, once the
		// new width is in place.
		splitPane.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, new PropertyChangeListener() {
			public void propertyChange(final PropertyChangeEvent event) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						navigator.getMainTree().updateUI();
					}
				});
			}
		});

		// The custom UI receives the toolbar refresher. setUI must come before getDivider, because
		// the divider belongs to the installed UI.
		splitPane.setUI(new MainSoapUISplitPaneUI(createToolbarRefresher()));
		BasicSplitPaneDivider divider = ((BasicSplitPaneUI) splitPane.getUI()).getDivider();
		splitPane.setContinuousLayout(true);

		divider.setBorder(ExpandableSplitPanel.HEADER_LEFT_BORDER);

		this.desktop.addDesktopListener(new DesktopPanelSelectionDetector());

		JTree mainTree = navigator.getMainTree();
		mainTree.addMouseListener(new StartPageDisplayer(mainTree));

		DragSource defaultDragSource = DragSource.getDefaultDragSource();
		SoapUIDragAndDropHandler dragAndDropHandler = new SoapUIDragAndDropHandler(
				new NavigatorDragAndDropable(navigator), 6);

		// Drop handlers are added through a static method, so they are held by
		// SoapUIDragAndDropHandler itself and not by this instance.
		SoapUIDragAndDropHandler.addDropHandler(new RESTRequestToRESTMethodDropHandler());
		SoapUIDragAndDropHandler.addDropHandler(new RESTMethodToRESTResourceDropHandler());
		SoapUIDragAndDropHandler.addDropHandler(new RESTResourceToRESTResourceDropHandler());
		SoapUIDragAndDropHandler.addDropHandler(new RESTResourceToRESTServiceDropHandler());

		defaultDragSource.createDefaultDragGestureRecognizer(mainTree, DnDConstants.ACTION_COPY_OR_MOVE,
				dragAndDropHandler);

		// init runs after the selection listener is attached, so panels opened during init are
		// already tracked.
		this.desktop.init();
		this.add(splitPane, BorderLayout.CENTER);
		expandLeafRows(navigator);
		// Bus registration comes after the toolbar and navigator exist, because the handlers use
		// both.
		registerListeners();
		navigator.selectWorkspace(workspace);
	}

	static Builder builder(Workspace workspace) {
		return new Builder(workspace);
	}

	/**
	 * The toggle action and the properties task are kept in fields so unregisterListeners can
	 * remove exactly these instances.
	 */
	private void registerListeners() {
		ReadyApiEventBus eventBus = EventBus.getEventBus();
		toggleNavigatorAction = new ToggleSplitPaneComponentAction("Navigator", navigatorPanel, splitPane, navigatorRatio);
		eventBus.register(toggleNavigatorAction);
		// The panel starts with the navigator shown, so one toggle hides it when the UI reports it
		// hidden.
		if (!readyApiUi.isViewComponentVisible("Navigator")) {
			toggleNavigatorAction.toggle();
		}
		togglePropertiesTask = new TogglePropertiesTask(navigator, workspace);
		eventBus.register(togglePropertiesTask);
		// Without SoapUI NG access, test properties stay hidden whatever the UI setting says.
		if (!LicenseCheckUtils.userHasAccessToSoapUING()) {
			navigator.setTestPropertiesVisible(false);
		} else {
			boolean testPropertiesVisible = readyApiUi.isViewComponentVisible("Test Properties");
			navigator.setTestPropertiesVisible(testPropertiesVisible);
		}

		boolean propertiesPanelVisible = readyApiUi.isViewComponentVisible("Properties");
		navigatorPanel.setInspectorsVisible(propertiesPanelVisible);

		// Registers this object so its @Handler methods receive bus messages.
		eventBus.register(this);
	}

	private void unregisterListeners() {
		ReadyApiEventBus eventBus = EventBus.getEventBus();
		// The null checks and nulling let a second call skip the two objects already unregistered.
		if (toggleNavigatorAction != null) {
			eventBus.unregister(toggleNavigatorAction);
			toggleNavigatorAction = null;
		}
		if (togglePropertiesTask != null) {
			eventBus.unregister(togglePropertiesTask);
			togglePropertiesTask = null;
		}
		eventBus.unregister(this);
	}

	@Handler
	public void handleLicenseUpdate(LicenseUpdatedMessage message) {
		// Clearing selectedItem makes the next item selection count as a change even if it is the
		// same item. Null is not a Workspace, so the rebuilt toolbar follows toolbarVisible.
		selectedItem = null;
		refreshToolbar();
	}

	@Handler
	public void handleLicenseExpired(LicenseLostMessage message) {
		selectedItem = null;
		refreshToolbar();
	}

	@Handler
	public void handleModuleSelection(ModuleSelectedMessage message) {
		// Rebuilds only for this module's type and only when the Workspace is not selected, since
		// the toolbar is hidden in that case.
		if ((moduleType == message.getModuleType()) && !(selectedItem instanceof Workspace)) {
			refreshToolbar();
		}
	}

	/**
	 * Priority 80 ranks this handler above default-priority handlers of the same message in
	 * MBassador's dispatch order.
	 */
	@Handler(priority = 80)
	public void handleModelItemSelection(ModelItemSelectionMessage message) {
		ReadyApiModule module = UISupport.getActiveModule();
		if (module == null) {
			return;
		}
		if (moduleType == module.getModuleType()) {
			ModelItem itemSelected = message.getItemSelected();
			// Reference comparison, so selecting the same item again neither rebuilds nor changes
			// visibility.
			if (selectedItem != itemSelected) {
				selectedItem = itemSelected;
				if (itemSelected instanceof Workspace) {
					// Selecting the Workspace only hides the toolbar; no rebuild is scheduled.
					mainToolbar.setVisible(false);
				} else {
					mainToolbar.setVisible(toolbarVisible);
					refreshToolbar();
				}
			}
		}
	}

	@Handler
	public void handleToolbarVisibilityChange(ToolbarVisibilityChangeMessage message) {
		// The preference is always stored, but it is applied only when no Workspace is selected;
		// otherwise it takes effect at the next item selection.
		toolbarVisible = message.isVisible();
		if (!(selectedItem instanceof Workspace)) {
			mainToolbar.setVisible(toolbarVisible);
		}
	}

	/**
	 * The returned runnable swaps in a freshly built toolbar. It is passed to the split-pane UI
	 * and is also run through refreshToolbar.
	 */
	private Runnable createToolbarRefresher() {
		return () -> {
			// Guards against a call before the constructor has assigned the first toolbar.
			if (mainToolbar == null) {
				return;
			}

			//Get existing parent container
			JPanel desktopPanel = (JPanel) splitPane.getRightComponent();
			//Remove the old mainToolbar from the parent
			desktopPanel.remove(mainToolbar);

			// The static label flag is set before each getMainToolbar call. The toolbar is built
			// with labels first and rebuilt without them if it does not fit. Example: minimum
			// width 800 in a panel 800 wide gives 801 > 800, so labels are dropped.
			SwingToolbarActionDelegate.showingLabels = true;
			mainToolbar = readyApiUi.getMainToolbar();
			if (mainToolbar.getMinimumSize().getWidth() + 1 > desktopPanel.getBounds().getWidth()) {
				SwingToolbarActionDelegate.showingLabels = false;
				mainToolbar = readyApiUi.getMainToolbar();
			}
			if (selectedItem instanceof Workspace) {
				mainToolbar.setVisible(false);
			} else {
				mainToolbar.setVisible(toolbarVisible);
			}
			// The resize listener moves to the new toolbar, so later width changes still trigger
			// rebuilds.
			mainToolbar.addComponentListener(toolbarResizeListener);
			mainToolbar.revalidate();

			// Set before insertion, because adding the toolbar fires the resize that the listener
			// must skip.
			toolbarReplaced = true;
			//Add the new mainToolbar to the parent
			desktopPanel.add(mainToolbar, "", 0);
			desktopPanel.revalidate();
			splitPane.revalidate();
		};
	}

	private void refreshToolbar() {
		// Defers the swap to the Swing event thread. Bus handlers may run on other threads, and
		// component tree changes belong on the event thread.
		SwingUtilities.invokeLater(createToolbarRefresher());
	}

	/* Rebuilds the toolbar on resize, skipping the resize caused by the rebuild itself */
	private ComponentListener createToolbarResizeListener() {
		return new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent event) {
				// A zero width means the toolbar is hidden or not yet laid out, so no rebuild is
				// useful.
				if (mainToolbar.getWidth() <= 0) {
					return;
				}
				if (toolbarReplaced) {
					toolbarReplaced = false;
					return;
				}
				refreshToolbar();
			}
		};
	}

	private void restoreDividerLocation(JSplitPane splitPane, int dividerLocation) {
		// With no saved value, the float 0.2 widens to the double overload, which places the
		// divider proportionally. On an 1000-pixel split that puts it at about 200 pixels.
		if (dividerLocation != -1) {
			splitPane.setDividerLocation(dividerLocation);
		} else {
			splitPane.setDividerLocation(navigatorRatio);
		}
	}

	/**
	 * The service is looked up on each call from the factory for this panel's licensed module.
	 */
	private LicenseManagerService getLicenseManagerService() {
		return licenseServiceFactory.getLicenseManagerServiceForModule(licensedModule);
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		// Runs only once, on the first paint, when the split pane has real bounds and the restore
		// can take effect.
		if (!dividerRestored) {
			dividerRestored = true;
			restoreDividerLocation(splitPane, dividerLocation);
		}
	}

	/**
	 * For each direct child of the root that has no children, expands row i + 1, treating row 0 as
	 * the root. For example, root children A (with children) and B (empty) expand row 2.
	 */
	private void expandLeafRows(Navigator navigator) {
		JTree mainTree = navigator.getMainTree();
		TreeModel model = mainTree.getModel();
		Object root = model.getRoot();

		for (int i = 0; i < model.getChildCount(root); i++) {
			if (model.getChildCount(model.getChild(root, i)) == 0) {
				mainTree.expandRow(i + 1);
			}
		}
	}

	private StarterPage getStarterPage() {
		// Returns null without any map. Without a licensed module the BASE page is used; otherwise
		// the page matching the current license type is used, which may also be null.
		if (starterPages == null) {
			return null;
		}
		if (licensedModule == null) {
			return starterPages.get(ModuleLicenseType.BASE);
		} else {
			return starterPages.get(LicenseUtil.getModuleLicenseType(getLicenseManagerService()));
		}
	}

	DesktopPanel showStarterPage() {
		StarterPage starterPage = getStarterPage();
		if (starterPage == null) {
			return null;
		}
		// The existing panel is reused unless it was never made or has been closed; a closed one
		// is replaced by a new one.
		if (starterPagePanel == null || starterPagePanel.isClosed()) {
			starterPagePanel = new StarterPageDesktopPanel(starterPage);
		}
		// Returns whatever the wrapped desktop returns for the shown panel; the method returns
		// null when no starter page applies.
		return desktop.showDesktopPanel(starterPagePanel);
	}

	private JComponent getDesktopComponent() {
		return desktop.getDesktopComponent();
	}

	private void clearInspectors() {
		// Empties both the local list and the panel's display, so they stay in step.
		inspectors.clear();
		navigatorPanel.clearInspectors();
	}

	public Navigator getNavigator() {
		return navigator;
	}

	public StarterPageDesktopPanel getStarterPagePanel() {
		return starterPagePanel;
	}

	@Handler
	public void handleToggleViewItemMessage(ToggleViewItemMessage toggleViewItemMessage) {
		String component = toggleViewItemMessage.getName();
		switch (component) {
		case ("Inspector"):
			// The closed flag is set to the visibility before the flip, so hiding marks the
			// inspector closed and showing clears it.
			boolean areInspectorsVisible = desktop.areInspectorsVisible();
			desktop.setInspectorClosed(areInspectorsVisible);
			if (areInspectorsVisible) {
				desktop.hideInspectors();
			} else {
				desktop.showInspectors();
			}
			break;
		case ("Properties"):
			// Flips the inspector area of the navigator panel.
			boolean propertiesPanelVisible = !navigatorPanel.isInspectorsVisible();
			navigatorPanel.setInspectorsVisible(propertiesPanelVisible);
			break;
		default:
			break;
		}
	}

	public void saveNavigatorPosition() {
		// The divider uses the upper-cased key and the navigator state uses the unchanged name,
		// matching the keys read in the constructor.
		settings.setLong(moduleName.toUpperCase() + mainDividerLocationKey, splitPane.getDividerLocation());
		navigatorPanel.saveState(settings, moduleName + navigatorKeySuffix);
	}

	@Override
	public void release() {
		// Unregisters first so no bus handler runs against inspectors being cleared.
		unregisterListeners();
		clearInspectors();
	}

	@Override
	public boolean hasComponent(String component) {
		// "Test Properties" falls to the default here and reports false, although
		// isComponentVisible answers for it.
		switch (component) {
		case ("Navigator"):
			return true;
		case ("Properties"):
			return navigatorPanel.hasInspectors();
		case ("Inspector"):
			return getDesktop().hasInspectors();
		default:
			return false;
		}
	}

	@Override
	public boolean isComponentVisible(String component) {
		switch (component) {
		case ("Navigator"):
			return navigatorPanel.isVisible();
		case ("Properties"):
			return navigatorPanel.isInspectorsVisible();
		case ("Inspector"):
			return desktop.areInspectorsVisible();
		case ("Test Properties"):
			return navigator.areTestPropertiesVisible();
		default:
			return false;
		}
	}

	@Override
	public SoapUIDesktop getDesktop() {
		return desktop;
	}

	public void setDesktop(SoapUIDesktop desktop) {
		// Replaces the desktop returned by getDesktop with a new history-aware wrapper. The
		// component already placed in the split pane is left as it is.
		this.desktop = new HistoryAwareDesktop(desktop, DesktopHistory.instance());
		desktop.addDesktopListener(new DesktopPanelSelectionDetector());
		desktop.init();
	}

	/**
	 * Only the workspace is required; any other setter may be skipped, and build supplies defaults
	 * for the desktop and the action list provider.
	 */
	public static class Builder {

		private final Workspace workspace;
		private SoapUIDesktop desktop;
		private Map<ModuleLicenseType, StarterPage> starterPages;
		private NavigatorModelItemFilter filter;
		private ReadyApiPanelBuilderRegistry panelBuilderRegistry;
		private DesktopHistory history;
		private ReadyApiUi readyApiUi;
		private ActionListBuilderProvider actionListBuilderProvider;
		private LicensedModule licensedModule;
		private LicenseManagerServiceFactory licenseServiceFactory;


		public Builder(Workspace workspace) {
			this.workspace = workspace;
		}

		Builder withDesktop(SoapUIDesktop desktop) {
			this.desktop = desktop;
			return this;
		}

		Builder withStarterPages(Map<ModuleLicenseType, StarterPage> starterPages) {
			this.starterPages = starterPages;
			return this;
		}

		Builder withReadyApiUi(ReadyApiUi readyApiUi) {
			this.readyApiUi = readyApiUi;
			return this;
		}

		Builder withLicensedModule(LicensedModule licensedModule) {
			this.licensedModule = licensedModule;
			return this;
		}

		Builder withLicenseServiceFactory(LicenseManagerServiceFactory licenseServiceFactory) {
			this.licenseServiceFactory = licenseServiceFactory;
			return this;
		}

		Builder withFilter(NavigatorModelItemFilter filter) {
			this.filter = filter;
			return this;
		}

		Builder withPanelBuilderRegistry(ReadyApiPanelBuilderRegistry panelBuilderRegistry) {
			this.panelBuilderRegistry = panelBuilderRegistry;
			return this;
		}

		Builder withActionListBuilderProvider(ActionListBuilderProvider actionListBuilderProvider) {
			this.actionListBuilderProvider = actionListBuilderProvider;
			return this;
		}

		public ClassicModulePanel build(String moduleName) {
			// Defaults: a tabbed desktop over the workspace and registry, and an action list
			// provider with an empty list and a standard builder.
			if (desktop == null) {
				desktop = new TabbedSoapUIDesktop(workspace, panelBuilderRegistry);
			}
			if (actionListBuilderProvider == null) {
				actionListBuilderProvider = new ActionListBuilderProvider(new ArrayList<>(),
						new SoapUIActionListBuilder());
			}
			return new ClassicModulePanel(workspace, panelBuilderRegistry, starterPages, filter, desktop, history,
					readyApiUi, actionListBuilderProvider, licensedModule, licenseServiceFactory, moduleName);
		}

		Builder withHistory(DesktopHistory history) {
			this.history = history;
			return this;
		}
	}

	/**
	 * A click on row 0 of a tree whose root has no children opens the starter page.
	 */
	private class StartPageDisplayer extends MouseAdapter {

		private final JTree tree;

		StartPageDisplayer(JTree tree) {
			this.tree = tree;
		}

		@Override
		public void mouseClicked(MouseEvent mouseEvent) {
			if (tree.getRowForLocation(mouseEvent.getX(), mouseEvent.getY()) == 0 && isTreeEmpty()) {
				ClassicModulePanel.this.showStarterPage();
			}
		}

		private boolean isTreeEmpty() {
			// Empty means the root has no children, whatever the root itself shows.
			if (tree.getModel().getChildCount(tree.getModel().getRoot()) == 0) {
				return true;
			}
			return false;
		}
	}

	/**
	 * Keeps the tree in step with the desktop. A panel's navigator item is force-selected, and a
	 * starter page without an item selects the workspace.
	 */
	private final class DesktopPanelSelectionDetector extends DesktopListenerAdapter {
		public void desktopPanelSelected(DesktopPanel desktopPanel) {
			// A null panel, such as when no panel remains selected, leaves the tree selection
			// unchanged.
			if (desktopPanel == null) {
				return;
			}

			ModelItem selectedItem = desktopPanel.getNavigatorModelItem();
			if (selectedItem != null) {
				UISupport.forceSelect(selectedItem);
			} else if (desktopPanel instanceof StarterPageDesktopPanel) {
				UISupport.forceSelect(workspace);
			}
		}
	}

	public class InternalNavigatorListener implements NavigatorListener {
		/**
		 * Kept across selections so the previous table can be released before a new one is made.
		 */
		private PropertyHolderTable propertyTable = null;

		public void nodeSelected(SoapUITreeNode treeNode) {
			// Clearing comes first, so a null node still leaves an empty inspector area.
			clearInspectors();

			if (treeNode == null)
				return;

			ModelItem modelItem = treeNode.getModelItem();

			if (propertyTable != null) {
				propertyTable.release();
				propertyTable = null;
			}

			// A closed WsdlProject gets no property table; any other property holder gets one.
			if (modelItem instanceof TestPropertyHolder && !(modelItem instanceof WsdlProject && !((WsdlProject) modelItem).isOpen())) {
				propertyTable = new PropertyHolderTable((TestPropertyHolder) modelItem);
				if (modelItem instanceof WsdlProject) {
					WsdlProject project = (WsdlProject) modelItem;
					// Changes to environment properties refresh the whole table model, and the
					// listener is also handed to the table.
					EnvironmentListener customPropertyListener = new EnvironmentListener() {
						public void propertyValueChanged(Property property) {
							propertyTable.getPropertiesModel().fireTableDataChanged();
						}
					};
					project.addEnvironmentListener(customPropertyListener);
					propertyTable.setEnvironmentListener(customPropertyListener);
					project.addProjectListener(propertyTable.getProjectListener());
				}
			}

			PanelBuilder panelBuilder = panelBuilderRegistry.getPanelBuilder(modelItem);
			// Inspectors are added only when the item's builder offers an overview panel, so the
			// properties inspector appears only together with an overview.
			if (panelBuilder != null && panelBuilder.hasOverviewPanel()) {
				Component component = panelBuilder.buildOverviewPanel(modelItem);
				String title = "Overview";
				// The title is "Overview" unless the built component is a JPropertiesTable, which
				// supplies its own title.
				if (component instanceof JPropertiesTable) {
					title = ((JPropertiesTable) component).getTitle();
				}

				InspectorAdapter adapter = new InspectorAdapter((JComponent) component, title, "");
				inspectors.add(adapter);
				navigatorPanel.addInspector(adapter);

				if (propertyTable != null && modelItem instanceof TestPropertyHolder) {
					InspectorAdapter propertiesInspector = new InspectorAdapter(propertyTable,
							((TestPropertyHolder) modelItem).getPropertiesLabel(), "");
					inspectors.add(propertiesInspector);
					navigatorPanel.addInspector(propertiesInspector);
				}

				// Scrolling is deferred so it runs after the inspector changes have been
				// processed.
				SwingUtilities.invokeLater(
						() -> navigator.getMainTree().scrollPathToVisible(navigator.getTreePath(modelItem)));
			}

			// Selecting the workspace node also opens the starter page, if one applies.
			if (treeNode instanceof WorkspaceTreeNode) {
				showStarterPage();
			}
		}
	}
}
