// Stand-in for the host program: a project: a folder holding its project file (name, id, properties) and one file per test
// suite.
package com.eviware.soapui.impl.wsdl;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.TestPropertyHolder;
import com.eviware.soapui.model.environment.EnvironmentListener;
import com.eviware.soapui.model.support.ProjectListenerAdapter;
import com.eviware.soapui.model.workspace.Workspace;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

public class WsdlProject implements ModelItem, TestPropertyHolder {
    public static final String PROJECT_FILE = "project.properties";
    static final String SUITE_FILE_SUFFIX = ".suite.properties";
    private static final String PROPERTY_PREFIX = "property.";

    private final Workspace workspace;
    private final File folder;
    protected final Properties config = new Properties();
    private final List<WsdlTestSuite> testSuites = new ArrayList<>();
    private final List<EnvironmentListener> environmentListeners = new ArrayList<>();
    protected final List<ProjectListenerAdapter> projectListeners = new ArrayList<>();
    private boolean open;

    public WsdlProject(Workspace workspace, File folder) {
        this.workspace = workspace;
        this.folder = folder;
        load();
    }

    /**
     * A folder without a readable project file gives a closed project.
     */
    private void load() {
        config.clear();
        testSuites.clear();
        open = false;
        try {
            config.putAll(read(new File(folder, PROJECT_FILE)));
            config.putIfAbsent("name", folder.getName());
            config.putIfAbsent("id", UUID.randomUUID().toString());
            File[] suiteFiles = folder.listFiles((dir, name) -> name.endsWith(SUITE_FILE_SUFFIX));
            Arrays.sort(suiteFiles);
            for (File suiteFile : suiteFiles) {
                testSuites.add(new WsdlTestSuite(this, read(suiteFile)));
            }
            open = true;
        } catch (IOException e) {
            config.setProperty("name", folder.getName());
        }
    }

    static Properties read(File file) throws IOException {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        }
        return properties;
    }

    static void write(Properties properties, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        }
    }

    public void save() throws IOException {
        folder.mkdirs();
        write(config, new File(folder, PROJECT_FILE));
        for (WsdlTestSuite testSuite : testSuites) {
            write(testSuite.toProperties(), new File(folder, testSuite.getName() + SUITE_FILE_SUFFIX));
        }
    }

    public boolean isOpen() {
        return open;
    }

    public String getPath() {
        return folder.getPath();
    }

    public List<WsdlTestSuite> getTestSuiteList() {
        return testSuites;
    }

    public void addEnvironmentListener(EnvironmentListener listener) {
        environmentListeners.add(listener);
    }

    public void removeEnvironmentListener(EnvironmentListener listener) {
        environmentListeners.remove(listener);
    }

    public void addProjectListener(ProjectListenerAdapter listener) {
        projectListeners.add(listener);
    }

    public void removeProjectListener(ProjectListenerAdapter listener) {
        projectListeners.remove(listener);
    }

    @Override
    public String getName() {
        return config.getProperty("name");
    }

    @Override
    public String getId() {
        return config.getProperty("id");
    }

    @Override
    public ModelItem getParent() {
        return workspace;
    }

    @Override
    public List<WsdlTestSuite> getChildren() {
        return testSuites;
    }

    @Override
    public String getPropertiesLabel() {
        return "Custom Properties";
    }

    @Override
    public List<String> getPropertyNames() {
        List<String> names = new ArrayList<>();
        for (String key : config.stringPropertyNames()) {
            if (key.startsWith(PROPERTY_PREFIX)) {
                names.add(key.substring(PROPERTY_PREFIX.length()));
            }
        }
        names.sort(null);
        return names;
    }

    @Override
    public String getPropertyValue(String name) {
        return config.getProperty(PROPERTY_PREFIX + name);
    }
}
