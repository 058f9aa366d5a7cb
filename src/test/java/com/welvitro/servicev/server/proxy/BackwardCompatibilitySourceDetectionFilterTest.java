/*
 * Checks BackwardCompatibilitySourceDetectionFilter registered on a JAX-RS client. The client
 * sends requests to a JDK HttpServer on a loopback ephemeral port that echoes the Client request
 * header. Without the header the response is "ServiceV", and a header set by the caller comes back
 * unchanged.
 */
package com.welvitro.servicev.server.proxy;

import com.sun.net.httpserver.HttpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;

import static org.junit.Assert.assertEquals;

public class BackwardCompatibilitySourceDetectionFilterTest {
    private HttpServer server;
    private Client client;
    private String url;

    @Before
    public void setUp() throws Exception {
        // The server answers with the Client header that it received.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // String.valueOf turns an absent header into the text "null", so the echo always has a
            // body.
            byte[] body = String.valueOf(exchange.getRequestHeaders().getFirst("Client")).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The server was bound to port 0, so the port actually chosen is read back to build the
        // URL.
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        client = ClientBuilder.newClient().register(new BackwardCompatibilitySourceDetectionFilter());
    }

    @After
    public void tearDown() {
        client.close();
        server.stop(0);
    }

    @Test
    public void addsTheClientHeaderOnlyWhenMissing() {
        assertEquals("ServiceV", client.target(url).request().get(String.class));
        assertEquals("Other", client.target(url).request().header("Client", "Other").get(String.class));
    }
}
