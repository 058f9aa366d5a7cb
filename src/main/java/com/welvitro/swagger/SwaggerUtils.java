package com.welvitro.swagger;

import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.fasterxml.jackson.databind.JsonNode;

import io.swagger.v3.core.util.Yaml;

import java.net.URL;

public final class SwaggerUtils {
    private SwaggerUtils() {
    }

    /**
     * Reads the document, imports it with the importer of its version and returns that importer.
     */
    public static SwaggerImporter importSwaggerFromUrl(WsdlProject project, String url, String defaultMediaType) throws Exception {
        SwaggerImporter importer = createImporter(Yaml.mapper().readTree(new URL(url)), url);
        importer.importSwagger(project, url, defaultMediaType);
        return importer;
    }

    /**
     * JSON documents are YAML too, so one reader takes both.
     */
    private static SwaggerImporter createImporter(JsonNode document, String url) throws Exception {
        if (document != null && document.has("openapi")) {
            return new OpenAPI3Importer();
        } else if (document != null && document.has("swagger")) {
            return new Swagger2Importer();
        } else if (document != null && document.has("swaggerVersion")) {
            // A resource listing lists the API declarations; a declaration has their resource path.
            return document.has("resourcePath") ? new Swagger1XApiDeclarationImporter() : new Swagger1XResourceListingImporter();
        }
        throw new Exception("Not a Swagger/OpenAPI definition: " + url);
    }
}
