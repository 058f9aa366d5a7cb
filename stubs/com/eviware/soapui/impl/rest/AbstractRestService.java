// Stand-in for the host program: a REST service of a project: its resources (paths) and their methods (operations).
package com.eviware.soapui.impl.rest;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.iface.Interface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AbstractRestService implements Interface {
    private final String name;
    private final String definitionType;
    private final List<Resource> resources = new ArrayList<>();
    private ModelItem project;

    public AbstractRestService(String name, String definitionType) {
        this.name = name;
        this.definitionType = definitionType;
    }

    public void setProject(ModelItem project) {
        this.project = project;
    }

    /**
     * The kind of definition it was imported from, for example "OpenAPI 3.0".
     */
    public String getDefinitionType() {
        return definitionType;
    }

    public Resource addResource(String path) {
        Resource resource = new Resource(path);
        resources.add(resource);
        return resource;
    }

    @Override
    public String getInterfaceType() {
        return "rest";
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
    public List<Resource> getChildren() {
        return resources;
    }

    public class Resource implements ModelItem {
        private final String path;
        private final List<Method> methods = new ArrayList<>();

        Resource(String path) {
            this.path = path;
        }

        public Method addMethod(String name, String httpMethod, String mediaType) {
            Method method = new Method(this, name, httpMethod, mediaType);
            methods.add(method);
            return method;
        }

        @Override
        public String getName() {
            return path;
        }

        @Override
        public String getId() {
            return AbstractRestService.this.getId() + path;
        }

        @Override
        public ModelItem getParent() {
            return AbstractRestService.this;
        }

        @Override
        public List<Method> getChildren() {
            return methods;
        }
    }

    public static class Method implements ModelItem {
        private final Resource resource;
        private final String name;
        private final String httpMethod;
        private final String mediaType;

        Method(Resource resource, String name, String httpMethod, String mediaType) {
            this.resource = resource;
            this.name = name;
            this.httpMethod = httpMethod;
            this.mediaType = mediaType;
        }

        public String getHttpMethod() {
            return httpMethod;
        }

        public String getMediaType() {
            return mediaType;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getId() {
            return resource.getId() + "/" + name;
        }

        @Override
        public ModelItem getParent() {
            return resource;
        }

        @Override
        public List<ModelItem> getChildren() {
            return Collections.emptyList();
        }
    }
}
