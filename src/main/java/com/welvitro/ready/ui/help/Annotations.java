/*
 * Holds help-link string constants: two absolute web addresses and one relative path; no instances
 * can be made.
 */
package com.welvitro.ready.ui.help;

public final class Annotations 
{
	private Annotations()
	{
	}
	
	public final static String SMARTBEAR_WEBSITE = "http://www.vendor.example";
	public final static String API_TESTING_DOJO_HELP_URL = "http://www.product.example/Dojo/overview.html";

	public final static String GETTINGSTARTED_HELP_URL = "/";
}
