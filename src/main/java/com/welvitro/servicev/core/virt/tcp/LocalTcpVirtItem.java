package com.welvitro.servicev.core.virt.tcp;

import com.eviware.soapui.model.ModelItem;
import com.welvitro.servicev.core.model.impl.tcp.TcpDataHolder;
import com.welvitro.servicev.core.ui.TcpVirtGuiUtils;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

/**
 * A local TCP virt of a project: a virtual service that answers TCP requests on a port of this
 * machine with its response data. It is kept in its file in the project folder ("name", "port",
 * "response" as hex pairs) and saved when its response changes.
 */
public class LocalTcpVirtItem implements ModelItem {
    private final ModelItem project;
    private final File file;
    private final String name;
    private final int port;
    private final TcpDataHolder responseData;

    public LocalTcpVirtItem(ModelItem project, File file, Properties config) {
        this.project = project;
        this.file = file;
        this.name = config.getProperty("name");
        this.port = Integer.parseInt(config.getProperty("port"));
        this.responseData = new TcpDataHolder(TcpVirtGuiUtils.fromHex(config.getProperty("response", "")));
        responseData.addChangeListener(this::save);
    }

    private void save() {
        Properties config = new Properties();
        config.setProperty("name", name);
        config.setProperty("port", String.valueOf(port));
        config.setProperty("response", TcpVirtGuiUtils.toHex(responseData.getData()));
        try (Writer out = Files.newBufferedWriter(file.toPath())) {
            config.store(out, null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return port;
    }

    public TcpDataHolder getResponseData() {
        return responseData;
    }

    /**
     * A local virt is its own mock service.
     */
    public ModelItem getMockService() {
        return this;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getId() {
        return project.getId() + "/" + name;
    }

    @Override
    public ModelItem getParent() {
        return project;
    }

    @Override
    public List<ModelItem> getChildren() {
        return Collections.emptyList();
    }
}
