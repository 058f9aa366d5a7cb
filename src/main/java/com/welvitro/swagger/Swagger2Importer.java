/*
 * Reads the document through SwaggerConverter so the shared import receives an OpenAPI 3 model,
 * and labels the service Swagger 2.0.
 */
package com.welvitro.swagger;

import io.swagger.v3.parser.converter.SwaggerConverter;
import io.swagger.v3.parser.core.models.ParseOptions;
import io.swagger.v3.parser.core.models.SwaggerParseResult;

/**
 * Imports a Swagger 2.0 document, converted to OpenAPI 3.
 */
public class Swagger2Importer implements SwaggerImporter {
    @Override
    public SwaggerParseResult parse(String url, ParseOptions options) {
        return new SwaggerConverter().readLocation(url, null, options);
    }

    @Override
    public String getDefinitionType() {
        return "Swagger 2.0";
    }
}
