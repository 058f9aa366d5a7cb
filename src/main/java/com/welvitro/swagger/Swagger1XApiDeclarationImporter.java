/*
 * Hands the URL and options to SwaggerConverter, whose result supplies the OpenAPI model that the
 * shared import builds the service from; the service is labelled Swagger 1.x.
 */
package com.welvitro.swagger;

import io.swagger.v3.parser.converter.SwaggerConverter;
import io.swagger.v3.parser.core.models.ParseOptions;
import io.swagger.v3.parser.core.models.SwaggerParseResult;

/**
 * Imports a Swagger 1.x API declaration, converted to OpenAPI 3.
 */
public class Swagger1XApiDeclarationImporter implements SwaggerImporter {
    @Override
    public SwaggerParseResult parse(String url, ParseOptions options) {
        return new SwaggerConverter().readLocation(url, null, options);
    }

    @Override
    public String getDefinitionType() {
        return "Swagger 1.x";
    }
}
