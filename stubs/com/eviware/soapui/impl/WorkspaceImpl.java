// Stand-in for the host program: the workspace of the project folders that the program was started on.
package com.eviware.soapui.impl;

import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.WsdlProjectPro;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.workspace.Workspace;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WorkspaceImpl implements Workspace {
    private final List<WsdlProject> projects = new ArrayList<>();

    public WorkspaceImpl(List<File> projectFolders) {
        for (File folder : projectFolders) {
            projects.add(new WsdlProjectPro(this, folder));
        }
    }

    /**
     * A new project in the folder, by default one of its name in the user's home.
     */
    public WsdlProject createProject(String name, File folder) throws IOException {
        File projectFolder = folder != null ? folder : new File(System.getProperty("user.home"), name);
        WsdlProjectPro project = new WsdlProjectPro(this, projectFolder);
        project.setName(name);
        project.save();
        projects.add(project);
        return project;
    }

    public void removeProject(WsdlProject project) {
        projects.remove(project);
    }

    @Override
    public List<WsdlProject> getProjectList() {
        return projects;
    }

    @Override
    public String getName() {
        return "Projects";
    }

    @Override
    public String getId() {
        return "workspace";
    }

    @Override
    public ModelItem getParent() {
        return null;
    }

    @Override
    public List<WsdlProject> getChildren() {
        return projects;
    }
}
