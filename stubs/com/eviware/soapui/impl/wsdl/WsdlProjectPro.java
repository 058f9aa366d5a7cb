// Stand-in for the host program: a project with environments, kept in its project file as "environment.N.name",
// "environment.N.property.NAME" and "activeEnvironment". Each change is saved at once.
package com.eviware.soapui.impl.wsdl;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.environment.DefaultEnvironment;
import com.eviware.soapui.model.environment.Environment;
import com.eviware.soapui.model.support.ProjectListenerAdapter;
import com.eviware.soapui.model.workspace.Workspace;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WsdlProjectPro extends WsdlProject {
    private final List<Environment> environments = new ArrayList<>();
    private Environment activeEnvironment = DefaultEnvironment.getInstance();
    private final FunctionalModelItem functionalModelItem = new FunctionalModelItem();

    public WsdlProjectPro(Workspace workspace, File folder) {
        super(workspace, folder);
        loadEnvironments();
    }

    @Override
    protected void reloaded() {
        loadEnvironments();
    }

    private void loadEnvironments() {
        environments.clear();
        activeEnvironment = DefaultEnvironment.getInstance();
        for (int n = 1; config.containsKey("environment." + n + ".name"); n++) {
            String prefix = "environment." + n + ".";
            Environment environment = new Environment(config.getProperty(prefix + "name"));
            for (String key : config.stringPropertyNames()) {
                if (key.startsWith(prefix + "property.")) {
                    environment.getProperties().put(key.substring((prefix + "property.").length()), config.getProperty(key));
                }
            }
            environments.add(environment);
        }
        Environment active = getEnvironmentByName(config.getProperty("activeEnvironment"));
        if (active != null) {
            activeEnvironment = active;
        }
    }

    @Override
    public void save() throws IOException {
        config.keySet().removeIf(key -> key.toString().startsWith("environment."));
        for (int n = 1; n <= environments.size(); n++) {
            Environment environment = environments.get(n - 1);
            config.setProperty("environment." + n + ".name", environment.getName());
            for (Map.Entry<String, String> property : environment.getProperties().entrySet()) {
                config.setProperty("environment." + n + ".property." + property.getKey(), property.getValue());
            }
        }
        config.setProperty("activeEnvironment", activeEnvironment.getName());
        super.save();
    }

    private void saveChange() {
        try {
            save();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The project's functional tests: its test suites.
     */
    public FunctionalModelItem getFunctionalModelItem() {
        return functionalModelItem;
    }

    public class FunctionalModelItem implements ModelItem {
        @Override
        public String getName() {
            return "Functional Tests";
        }

        @Override
        public String getId() {
            return WsdlProjectPro.this.getId() + "/functional";
        }

        @Override
        public WsdlProjectPro getParent() {
            return WsdlProjectPro.this;
        }

        @Override
        public List<WsdlTestSuite> getChildren() {
            return getTestSuiteList();
        }
    }

    public List<Environment> getEnvironmentList() {
        return environments;
    }

    public Environment getActiveEnvironment() {
        return activeEnvironment;
    }

    public Environment getEnvironmentByName(String name) {
        for (Environment environment : environments) {
            if (environment.getName().equals(name)) {
                return environment;
            }
        }
        return null;
    }

    /**
     * The project uses environments of its own.
     */
    public boolean isEnvironmentMode() {
        return !environments.isEmpty();
    }

    public void setActiveEnvironment(Environment environment) {
        if (environment != activeEnvironment) {
            activeEnvironment = environment;
            saveChange();
            for (ProjectListenerAdapter listener : new ArrayList<>(projectListeners)) {
                listener.environmentSwitched(environment);
            }
        }
    }

    public Environment addEnvironment(String name) {
        Environment environment = new Environment(name);
        environments.add(environment);
        saveChange();
        for (ProjectListenerAdapter listener : new ArrayList<>(projectListeners)) {
            listener.environmentAdded(environment);
        }
        return environment;
    }

    public void renameEnvironment(Environment environment, String newName) {
        String oldName = environment.getName();
        environment.setName(newName);
        saveChange();
        for (ProjectListenerAdapter listener : new ArrayList<>(projectListeners)) {
            listener.environmentRenamed(environment, oldName, newName);
        }
    }

    /**
     * Removing the active environment switches to the default one first.
     */
    public void removeEnvironment(Environment environment) {
        if (environment == activeEnvironment) {
            setActiveEnvironment(DefaultEnvironment.getInstance());
        }
        int index = environments.indexOf(environment);
        environments.remove(index);
        saveChange();
        for (ProjectListenerAdapter listener : new ArrayList<>(projectListeners)) {
            listener.environmentRemoved(environment, index);
        }
    }
}
