// Stand-in for the host program: told of changes to a project.
package com.eviware.soapui.model.support;

public class ProjectListenerAdapter {
}
