/*
 * Tags each outgoing client request with a Client header valued ServiceV when it lacks one.
 */
package com.welvitro.servicev.server.proxy;

import javax.ws.rs.client.ClientRequestContext;
import javax.ws.rs.client.ClientRequestFilter;

public class BackwardCompatibilitySourceDetectionFilter implements ClientRequestFilter {

    private static final String CLIENT_IDENTIFICATION_HEADER = "Client";
    private static final String SERVICE_V_IDENTIFICATION_HEADER = "ServiceV";

    @Override
    public void filter(final ClientRequestContext request) {
        // A Client header the caller already set is kept as is; add would otherwise append a
        // second value.
        if (!request.getHeaders().containsKey(CLIENT_IDENTIFICATION_HEADER)) {
            request.getHeaders().add(CLIENT_IDENTIFICATION_HEADER, SERVICE_V_IDENTIFICATION_HEADER);
        }
    }
}
