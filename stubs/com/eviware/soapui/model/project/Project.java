// Stand-in for the host program: a project.
package com.eviware.soapui.model.project;

import com.eviware.soapui.model.TestModelItem;

public interface Project extends TestModelItem {
}
