package com.welvitro.swagger;

import com.eviware.soapui.impl.rest.AbstractRestService;
import com.eviware.soapui.impl.wsdl.WsdlProject;

import io.swagger.v3.oas.models.OpenAPI;
import io.swagger.v3.oas.models.Operation;
import io.swagger.v3.oas.models.PathItem;
import io.swagger.v3.oas.models.media.Content;
import io.swagger.v3.oas.models.responses.ApiResponse;
import io.swagger.v3.parser.core.models.ParseOptions;
import io.swagger.v3.parser.core.models.SwaggerParseResult;

import java.util.Map;

/**
 * Imports a Swagger/OpenAPI document of one version into a project as a REST service.
 */
public interface SwaggerImporter {

    /**
     * Reads the document at the URL as an OpenAPI model.
     */
    SwaggerParseResult parse(String url, ParseOptions options);

    /**
     * The version as the service shows it, for example "OpenAPI 3.0".
     */
    String getDefinitionType();

    /**
     * Adds a REST service with a resource per path and a method per operation; an operation that
     * names no media type gets the default one.
     */
    default AbstractRestService importSwagger(WsdlProject project, String url, String defaultMediaType) throws Exception {
        ParseOptions options = new ParseOptions();
        options.setResolve(true);
        SwaggerParseResult result = parse(url, options);
        OpenAPI openApi = result == null ? null : result.getOpenAPI();
        if (openApi == null || openApi.getPaths() == null) {
            throw new Exception("Cannot read the definition at " + url
                    + (result == null || result.getMessages() == null ? "" : ": " + result.getMessages()));
        }
        String name = openApi.getInfo() != null && openApi.getInfo().getTitle() != null ? openApi.getInfo().getTitle() : url;
        AbstractRestService service = new AbstractRestService(name, getDefinitionType());
        for (Map.Entry<String, PathItem> path : openApi.getPaths().entrySet()) {
            AbstractRestService.Resource resource = service.addResource(path.getKey());
            for (Map.Entry<PathItem.HttpMethod, Operation> operation : path.getValue().readOperationsMap().entrySet()) {
                String methodName = operation.getValue().getOperationId() != null ? operation.getValue().getOperationId() : operation.getKey().name();
                resource.addMethod(methodName, operation.getKey().name(), getMediaType(operation.getValue(), defaultMediaType));
            }
        }
        project.addInterface(service);
        return service;
    }

    /**
     * The first media type of the request body, else of a response, else the default.
     */
    private static String getMediaType(Operation operation, String defaultMediaType) {
        if (operation.getRequestBody() != null && hasMediaType(operation.getRequestBody().getContent())) {
            return operation.getRequestBody().getContent().keySet().iterator().next();
        }
        if (operation.getResponses() != null) {
            for (ApiResponse response : operation.getResponses().values()) {
                if (hasMediaType(response.getContent())) {
                    return response.getContent().keySet().iterator().next();
                }
            }
        }
        return defaultMediaType;
    }

    private static boolean hasMediaType(Content content) {
        return content != null && !content.isEmpty();
    }
}
