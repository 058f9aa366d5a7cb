// Stand-in for the host program: a project: a folder holding its project file (name, id, properties
// and its REST services), one file per test suite and one per local TCP virt.
package com.eviware.soapui.impl.wsdl;

import com.eviware.soapui.impl.rest.AbstractRestService;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.environment.EnvironmentListener;
import com.eviware.soapui.model.iface.Interface;
import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.model.support.ProjectListenerAdapter;
import com.eviware.soapui.model.workspace.Workspace;
import com.eviware.soapui.support.SoapUIException;
import com.welvitro.servicev.core.virt.tcp.LocalTcpVirtItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Projects here are folders of Java properties files, read by load and written by save, unlike
 * SoapUI, which keeps a project in one XML file or, for a composite project, in a folder of XML
 * files.
 */
public class WsdlProject implements Project {
    public static final String PROJECT_FILE = "project.properties";
    static final String SUITE_FILE_SUFFIX = ".suite.properties";
    private static final String PROPERTY_PREFIX = "property.";

    private final Workspace workspace;
    private final File folder;
    protected final Properties config = new Properties();
    private final List<WsdlTestSuite> testSuites = new ArrayList<>();
    private final List<Interface> interfaces = new ArrayList<>();
    private final List<LocalTcpVirtItem> virts = new ArrayList<>();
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
        interfaces.clear();
        virts.clear();
        open = false;
        try {
            config.putAll(read(new File(folder, PROJECT_FILE)));
            config.putIfAbsent("name", folder.getName());
            config.putIfAbsent("id", UUID.randomUUID().toString());
            File[] suiteFiles = folder.listFiles((dir, name) -> name.endsWith(SUITE_FILE_SUFFIX));
            Arrays.sort(suiteFiles);
            for (File suiteFile : suiteFiles) {
                testSuites.add(new WsdlTestSuite(this, read(suiteFile), suiteFile));
            }
            loadInterfaces();
            File[] virtFiles = folder.listFiles((dir, name) -> name.endsWith(".tcpvirt.properties"));
            Arrays.sort(virtFiles);
            for (File virtFile : virtFiles) {
                virts.add(new LocalTcpVirtItem(this, virtFile, read(virtFile)));
            }
            open = true;
        } catch (IOException e) {
            config.setProperty("name", folder.getName());
        }
    }

    /**
     * REST services are kept as "interface.N.name", "interface.N.definitionType",
     * "interface.N.resource.M.path" and "interface.N.resource.M.method.K.name", ".httpMethod" and
     * ".mediaType".
     */
    private void loadInterfaces() {
        for (int n = 1; config.containsKey("interface." + n + ".name"); n++) {
            String prefix = "interface." + n + ".";
            AbstractRestService service = new AbstractRestService(config.getProperty(prefix + "name"), config.getProperty(prefix + "definitionType"));
            for (int m = 1; config.containsKey(prefix + "resource." + m + ".path"); m++) {
                String resourcePrefix = prefix + "resource." + m + ".";
                AbstractRestService.Resource resource = service.addResource(config.getProperty(resourcePrefix + "path"));
                for (int k = 1; config.containsKey(resourcePrefix + "method." + k + ".name"); k++) {
                    String methodPrefix = resourcePrefix + "method." + k + ".";
                    resource.addMethod(config.getProperty(methodPrefix + "name"), config.getProperty(methodPrefix + "httpMethod"),
                            config.getProperty(methodPrefix + "mediaType"));
                }
            }
            service.setProject(this);
            interfaces.add(service);
        }
    }

    private void storeInterfaces() {
        config.keySet().removeIf(key -> key.toString().startsWith("interface."));
        for (int n = 1; n <= interfaces.size(); n++) {
            String prefix = "interface." + n + ".";
            AbstractRestService service = (AbstractRestService) interfaces.get(n - 1);
            config.setProperty(prefix + "name", service.getName());
            config.setProperty(prefix + "definitionType", service.getDefinitionType());
            for (int m = 1; m <= service.getChildren().size(); m++) {
                String resourcePrefix = prefix + "resource." + m + ".";
                AbstractRestService.Resource resource = service.getChildren().get(m - 1);
                config.setProperty(resourcePrefix + "path", resource.getName());
                for (int k = 1; k <= resource.getChildren().size(); k++) {
                    String methodPrefix = resourcePrefix + "method." + k + ".";
                    AbstractRestService.Method method = resource.getChildren().get(k - 1);
                    config.setProperty(methodPrefix + "name", method.getName());
                    config.setProperty(methodPrefix + "httpMethod", method.getHttpMethod());
                    config.setProperty(methodPrefix + "mediaType", method.getMediaType());
                }
            }
        }
    }

    static Properties read(File file) throws IOException {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        }
        return properties;
    }

    /**
     * Without the date line that Properties writes, so that an unchanged file stays the same.
     */
    static void write(Properties properties, File file) throws IOException {
        StringWriter text = new StringWriter();
        properties.store(text, null);
        Files.writeString(file.toPath(), text.toString().replaceFirst("^#.*\\R", ""), StandardCharsets.ISO_8859_1);
    }

    public void save() throws IOException {
        folder.mkdirs();
        storeInterfaces();
        write(config, new File(folder, PROJECT_FILE));
        for (WsdlTestSuite testSuite : testSuites) {
            write(testSuite.toProperties(), testSuite.getFile());
        }
    }

    /**
     * Reads the project folder again and tells the listeners.
     */
    public void reload() throws SoapUIException {
        load();
        if (!open) {
            throw new SoapUIException("Cannot read " + getPath(), null);
        }
        reloaded();
        for (ProjectListenerAdapter listener : new ArrayList<>(projectListeners)) {
            listener.itemsChanged(this);
        }
    }

    /**
     * Reads what a subclass keeps in the project file, before the listeners are told of a reload.
     */
    protected void reloaded() {
    }

    /**
     * A project kept as a folder of files.
     */
    public boolean isComposite() {
        return folder.isDirectory();
    }

    public boolean isOpen() {
        return open;
    }

    public String getPath() {
        return folder.getPath();
    }

    public List<Interface> getInterfaceList() {
        return interfaces;
    }

    /**
     * Adds the REST service and saves the project.
     */
    public void addInterface(AbstractRestService service) {
        service.setProject(this);
        interfaces.add(service);
        saveAdded(service);
    }

    /**
     * The suite's file is named after it, without the characters a file name cannot hold, and
     * numbered when another suite's file has that name.
     */
    public WsdlTestSuite addTestSuite(String name) {
        Properties config = new Properties();
        config.setProperty("name", name);
        String fileName = name.replaceAll("[/\\\\:*?\"<>|\\x00-\\x1f]", "_").substring(0, Math.min(name.length(), 50));
        List<File> taken = testSuites.stream().map(WsdlTestSuite::getFile).collect(Collectors.toList());
        File file = new File(folder, fileName + SUITE_FILE_SUFFIX);
        for (int n = 2; file.exists() || taken.contains(file); n++) {
            file = new File(folder, fileName + "_" + n + SUITE_FILE_SUFFIX);
        }
        WsdlTestSuite testSuite = new WsdlTestSuite(this, config, file);
        testSuites.add(testSuite);
        saveAdded(testSuite);
        return testSuite;
    }

    /**
     * Saves the project and tells its listeners of the added item.
     */
    public void saveAdded(ModelItem modelItem) {
        // Adding a REST service, test suite or test case passes through here and writes the whole
        // project to disk at once, unlike SoapUI, which writes a project only when it is saved.
        try {
            save();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (ProjectListenerAdapter listener : new ArrayList<>(projectListeners)) {
            listener.itemsChanged(modelItem);
        }
    }

    public WsdlProject getModelItem() {
        return this;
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

    public void setName(String name) {
        config.setProperty("name", name);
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
    public List<ModelItem> getChildren() {
        List<ModelItem> children = new ArrayList<>(interfaces);
        children.addAll(testSuites);
        children.addAll(virts);
        return children;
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
    public Map<String, TestProperty> getProperties() {
        Map<String, TestProperty> properties = new LinkedHashMap<>();
        for (String name : getPropertyNames()) {
            properties.put(name, new TestProperty() {
                public String getName() {
                    return name;
                }

                public String getValue() {
                    return getPropertyValue(name);
                }
            });
        }
        return properties;
    }

    @Override
    public String getPropertyValue(String name) {
        return config.getProperty(PROPERTY_PREFIX + name);
    }
}
