/*
 * Holds string constants for the help links of the load-testing views: three absolute starter-page
 * addresses and many relative paths that begin with a slash. The class only holds values, and
 * callers read its fields statically. Each field is a compile-time constant, so classes that read
 * it get the value inlined. Changing a string here therefore needs the classes that use it to be
 * rebuilt too.
 */
package com.welvitro.ready.ui.help;

public final class LoadNG
{
	/**
	 * With the class final and this constructor private, no instance or subclass can be made.
	 */
	private LoadNG() {}

	/**
	 * The three starter-page addresses differ only in the edition folder (base, pro or trial), so
	 * moving the page means updating all three.
	 */
	public static final String  STARTER_PAGE_URL_LOADUI_NG_BASE                  = "http://www.product.example/Appindex/ready-starter-pages/base/load-ng-starter-page.html";
	public static final String  STARTER_PAGE_URL_LOADUI_NG_PRO                   = "http://www.product.example/Appindex/ready-starter-pages/pro/load-ng-starter-page.html";
	public static final String  STARTER_PAGE_URL_LOADUI_NG_TRIAL                 = "http://www.product.example/Appindex/ready-starter-pages/trial/load-ng-starter-page.html";

	/**
	 * From here on the paths are relative, begin with a slash and have no file extension, unlike
	 * the absolute starter-page addresses above.
	 */
	public static final String LOADUI_NG_LOAD_TYPE_MORE = "/loadui_ng/configuring/loadtypes";
	public static final String	LOADUI_NG_ASSERTIONS_ADD_DIALOG = "/loadui_ng/configuring/assertions/creating";
	public static final String	LOADUI_NG_LOAD_PAGE_HELP = "/loadui_ng/gettingstarted/load_test_editor_interface";
	public static final String LOADUI_NG_LOAD_TEST_HELP = "/loadui_ng/configuring/propertyeditor/loadtest";
	public static final String LOADUI_NG_LOAD_SCENARIO_HELP = "/loadui_ng/configuring/propertyeditor/scenario";
	public static final String	LOADUI_NG_TARGET_TEST_HELP = "/loadui_ng/configuring/propertyeditor/targettest";
	public static final String	LOADUI_NG_TARGET_STEP_HELP = "/loadui_ng/configuring/propertyeditor/targetteststep";

	/**
	 * Distribution help has two introduction pages (about and creating an agent), then interface
	 * pages for the whole page and for a single agent.
	 */
	public static final String LOAD_DISTRIBUTION_HELP_URL						  = "/loadui_ng/distributed/introduction/about";
	public static final String LOADUI_NG_DISTRIBUTED_AGENT_CREATING_HELP_URL	  = "/loadui_ng/distributed/introduction/creating";
	public static final String LOADUI_NG_DISTRIBUTION_PAGE_HELP	 				  = "/loadui_ng/distributed/interface/page";
	public static final String LOADUI_NG_AGENT_HELP								  = "/loadui_ng/distributed/interface/agent";

	/**
	 * Monitoring help follows the same layout: an introduction page, how-to pages for the two add
	 * dialogs, then the interface pages.
	 */
	public static final String LOAD_MONITORS_HELP_URL					    = "/loadui_ng/servermonitoring/introduction/basicconcepts";
	public static final String LOADUI_NG_MONITORING_ADD_SERVER_DIALOG      = "/loadui_ng/servermonitoring/howto/creatingserver";
	public static final String LOADUI_NG_MONITORING_ADD_MONITOR_DIALOG     = "/loadui_ng/servermonitoring/howto/addingmoremonitors";
	public static final String LOADUI_NG_MONITORING_PAGE_HELP     		   = "/loadui_ng/servermonitoring/interface/page";
	public static final String LOADUI_NG_SERVER_MONITOR_HELP				= "/loadui_ng/servermonitoring/interface/servermonitor";


	/**
	 * These two constants hold the same path but are separate fields, so changing one does not
	 * change the other.
	 */
	public static final String LOAD_STATISTICS_HELP_URL = "/loadui_ng/testresults/statistics";
	public static final String LOADUI_NG_STATISTICS_PAGE_HELP = "/loadui_ng/testresults/statistics";
	public static final String LOADUI_NG_ASSERTIONS_URL = "/loadui_ng/configuring/assertions/about";
	
	/**
	 * The script-type pages sit under /loadui rather than /loadui_ng, like the script strategy and
	 * the virtual-users-versus-rate page below.
	 */
	public static final String LOADUI_SCRIPTS_TYPES_SETUP = "/loadui/scripts/types/setup";
	public static final String LOADUI_SCRIPTS_TYPES_TEARDOWN = "/loadui/scripts/types/teardown";
	public static final String LOADUI_SCRIPTS_TYPES_REPORT = "/loadui/scripts/types/report";
	
	public static final String LOADUI_STRATEGIES_SCRIPT = "/loadui/strategies/script";
	
	public static final String LOADUI_NG_PROPERTIES = "/loadui_ng/properties/editor";
	
	/**
	 * Most constants from here come in pairs: an editor page and a matching introduction page for
	 * the "more" link, both in one folder such as /loadui_ng/load/profile.
	 */
	public static final String LOADUI_NG_LOAD_EDITOR = "/loadui_ng/load/intro/editor"; 
	public static final String LOADUI_NG_LOAD_EDITOR_MORE = "/loadui_ng/load/intro/introduction";
	public static final String LOADUI_NG_LOAD_TYPE_EDITOR = "/loadui_ng/load/type/editor";
	/**
	 * This entry breaks the pairing and points into the /loadui/profiles tree instead of the
	 * editor folders around it.
	 */
	public static final String LEARN_ABOUT_VUS_AND_RATE_HELP_URL = "/loadui/profiles/vus_vs_rate";
	public static final String LOADUI_NG_LOAD_PROFILE_EDITOR = "/loadui_ng/load/profile/editor";
	public static final String LOADUI_NG_LOAD_PROFILE_MORE = "/loadui_ng/load/profile/introduction";
	public static final String LOADUI_NG_LOAD_TARGET_EDITOR = "/loadui_ng/load/target/editor";
	public static final String LOADUI_NG_LOAD_TARGET_MORE = "/loadui_ng/load/target/introduction";
	public static final String	LOADUI_NG_LOAD_ASSERTIONS_EDITOR =  "/loadui_ng/load/assertions/editor"; 
	public static final String LOADUI_NG_LOAD_ASSERTIONS_MORE = "/loadui_ng/load/assertions/introduction";
	/**
	 * Named as an inspector, but its path ends in /editor like its neighbours.
	 */
	public static final String LOADUI_NG_LOAD_METRICS_GLOBAL_INSPECTOR = "/loadui_ng/load/metrics/global/editor";
	public static final String	LOADUI_NG_LOAD_METRICS_GLOBAL_MORE = "/loadui_ng/load/metrics/global/introduction";
	public static final String LOADUI_NG_LOAD_METRICS_STEP_EDITOR = "/loadui_ng/load/metrics/step/editor"; 
	public static final String	LOADUI_NG_LOAD_METRICS_STEP_MORE =  "/loadui_ng/load/metrics/step/introduction";
	public static final String LOADUI_NG_STATISTICS_EDITOR =  "/loadui_ng/statistics/editor";
	public static final String LOADUI_NG_STATISTICS_MORE = "/loadui_ng/statistics/introduction";
	public static final String	LOADUI_NG_DISTRIBUTION_EDITOR =  "/loadui_ng/distribute/editor";
	public static final String LOADUI_NG_DISTRIBUTION_MORE = "/loadui_ng/distribute/introduction";
	public static final String	LOADUI_NG_MONITORING_EDITOR =  "/loadui_ng/monitor/editor";
	public static final String LOADUI_NG_MONITORING_MORE = "/loadui_ng/monitor/introduction";
	
	/**
	 * The runner's introduction page sits at /gui/load_ng, while its five tab pages (basic,
	 * overrides, reports, properties, custom) sit one level deeper under /gui/window/load_ng.
	 */
	public static final String RUNNER_LOAD_HELP_URL = "/features/automation/gui/load_ng/introduction";
	public static final String RUNNER_LOAD_BASIC_HELP_URL = "/features/automation/gui/window/load_ng/basic";
	public static final String RUNNER_LOAD_OVERRIDES_HELP_URL = "/features/automation/gui/window/load_ng/overrides";
	public static final String RUNNER_LOAD_REPORTS_HELP_URL = "/features/automation/gui/window/load_ng/reports";
	public static final String RUNNER_LOAD_PROPERTIES_HELP_URL = "/features/automation/gui/window/load_ng/properties";
	public static final String RUNNER_LOAD_CUSTOM_HELP_URL = "/features/automation/gui/window/load_ng/custom";
	
	/**
	 * The load-test editor page lies under /soapui, while the options, export and assertion pages
	 * below lie under /loadui.
	 */
	public final static String LOADTEST_EDITOR_HELP_URL = "/soapui/Load_Testing/load_test_editor";
	public final static String LOADTEST_OPTIONS_HELP_URL = "/loadui/options/start";
	public final static String LOADTEST_ASSERTIONS_HELP_URL = "/loadui/assertions/assert/start";
	public final static String LOADTEST_STATISTICS_GRAPH_HELP_URL = "/loadui/export/exporting_data_and_statistics";
	/**
	 * The assertion-kind pages share the /loadui/assertions/assert folder and differ only in the
	 * last segment.
	 */
	public final static String LOADTEST_ASSERTION_MAX_ERRORS_HELP_URL = "/loadui/assertions/assert/max_errors";
	public final static String LOADTEST_ASSERTION_STEP_AVERAGE_HELP_URL = "/loadui/assertions/assert/average";
	public final static String LOADTEST_ASSERTION_STEP_MAXIMUM_HELP_URL = "/loadui/assertions/assert/maximum";
	public final static String LOADTEST_ASSERTION_STEP_STATUS_HELP_URL = "/loadui/assertions/assert/status";
	public final static String LOADTEST_ASSERTION_STEP_TPS_HELP_URL = "/loadui/assertions/assert/tps";

}
