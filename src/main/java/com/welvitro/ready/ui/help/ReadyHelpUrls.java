/*
 * Holds relative help-path constants for script editors and events, grouped by the level they
 * belong to: project, suite and test case. The private constructor stops instances, and the
 * compile-time constant values are inlined into the classes that read them.
 */
package com.welvitro.ready.ui.help;

public final class ReadyHelpUrls 
{
	private ReadyHelpUrls()
	{
	}
	
	public final static String FEATURES_REQUIREMENTS_SCRIPT = "/features/requirements/script";
	
	public final static String READYAPI_EVENTS_START = "/readyapi/events/start";
	
	/**
	 * Project scripts have load, save and report kinds, suites have setup, teardown and report,
	 * and cases have only setup and teardown.
	 */
	public final static String STRUCTURE_PROJECTS_SCRIPTS_LOAD = "/structure/projects/scripts/types/load";
	public final static String STRUCTURE_PROJECTS_SCRIPTS_SAVE = "/structure/projects/scripts/types/save";
	public final static String STRUCTURE_PROJECTS_SCRIPTS_REPORT = "/structure/projects/scripts/types/report";
		
	public final static String STRUCTURE_SUITES_SCRIPTS_SETUP = "/structure/suites/scripts/types/setup";
	public final static String STRUCTURE_SUITES_SCRIPTS_TEARDOWN = "/structure/suites/scripts/types/teardown";
	public final static String STRUCTURE_SUITES_SCRIPTS_REPORT = "/structure/suites/scripts/types/report";
	
	public final static String STRUCTURE_CASES_SCRIPTS_SETUP = "/structure/cases/scripts/types/setup";
	public final static String STRUCTURE_CASES_SCRIPTS_TEARDOWN = "/structure/cases/scripts/types/teardown";
	
	public final static String STRUCTURE_CASE_DEBUG_SCRIPT = "/structure/case/debug/script";

}
