/*
 * Reads the document at the URL directly with the OpenAPI 3 parser, using the options the shared
 * import passes, and labels the resulting service OpenAPI 3.0.
 */
package com.welvitro.swagger;

import io.swagger.v3.parser.OpenAPIV3Parser;
import io.swagger.v3.parser.core.models.ParseOptions;
import io.swagger.v3.parser.core.models.SwaggerParseResult;

/**
 * Imports an OpenAPI 3 document.
 */
public class OpenAPI3Importer implements SwaggerImporter {
    @Override
    public SwaggerParseResult parse(String url, ParseOptions options) {
        return new OpenAPIV3Parser().readLocation(url, null, options);
    }

    @Override
    public String getDefinitionType() {
        return "OpenAPI 3.0";
    }
}
