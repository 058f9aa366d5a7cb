/*
 * Wraps a JAX-RS client for JSON-accepting HTTP calls, with authentication and source tagging
 * configured once before any request. init must run first: it builds the TLS client, picks basic
 * or password-only authentication, and registers both filters. Every send method calls
 * ensureClient and otherwise throws IllegalStateException. Each send method returns the raw
 * Response without checking its status.
 */
package com.welvitro.servicev.server.proxy;

import java.net.URI;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;

import org.apache.commons.lang.StringUtils;
import org.glassfish.jersey.client.ClientConfig;
import org.glassfish.jersey.client.authentication.HttpAuthenticationFeature;

public class JerseyHttpClient {
    /**
     * Sent as Accept by the send methods that call accept; the GET overload with extendedHeaders
     * does not.
     */
    private final String ACCEPT_MEDIA_TYPE = "application/json";
    private Object authFilter;
    private Object sourceFilter;
    private Client client;
    private ClientConfig clientConfig;

    /**
     * Calling init again builds a new client and registers the filters on it, dropping the
     * previous client reference.
     */
    public void init(final String username, final String password) throws KeyManagementException, NoSuchAlgorithmException {
        client = buildClient();

        // Null or blank names become defaultUser and trim strips surrounding spaces, so " bob "
        // authenticates as "bob" while "  " takes the password-only branch below, as does an
        // explicit defaultUser.
        final String authUsername = StringUtils.defaultIfBlank(username, "defaultUser").trim();
        final String authPassword = StringUtils.defaultIfBlank(password, "YOUR_DEFAULT_PASSWORD").trim();

        // The default user falls back to the legacy password-only authentication
        if (!authUsername.equals("defaultUser")) {
            // HTTP Basic with the trimmed name and password.
            authFilter = HttpAuthenticationFeature.basic(authUsername, authPassword);
        } else {
            authFilter = new BackwardCompatibilityAuthenticationClientFilter(authPassword);
        }
        sourceFilter = new BackwardCompatibilitySourceDetectionFilter();
        client.register(authFilter);
        client.register(sourceFilter);
    }

    public Response sendPostRequest(final URI uri, final String data, final String contentType) {
        ensureClient();
        return client.target(uri)
                .request().accept(ACCEPT_MEDIA_TYPE).post(Entity.entity(data, contentType));
    }

    public Response sendPostRequest(final URI uri, final byte[] data, final String contentType) {
        ensureClient();
        return client.target(uri)
                .request().accept(ACCEPT_MEDIA_TYPE).post(Entity.entity(data, contentType));
    }

    public Response sendPostRequest(final URI uri, final byte[] data, final String contentType, final MultivaluedMap extendedHeaders) {
        ensureClient();
        return client.target(uri).request().accept(ACCEPT_MEDIA_TYPE).headers(extendedHeaders).post(Entity.entity(data, contentType));
    }

    /**
     * Entity.json("") sends an empty body typed application/json.
     */
    public Response sendPutRequest(final URI uri) {
        ensureClient();
        return client.target(uri)
                .request().accept(ACCEPT_MEDIA_TYPE).put(Entity.json(""));
    }

    public Response sendPutRequest(final URI uri, final byte[] data, final String contentType) {
        ensureClient();
        return client.target(uri)
                .request().accept(ACCEPT_MEDIA_TYPE).put(Entity.entity(data, contentType));
    }

    public Response sendPutRequest(final URI uri, final byte[] data, final String contentType, final MultivaluedMap extendedHeaders) {
        ensureClient();
        return client.target(uri).request().accept(ACCEPT_MEDIA_TYPE).headers(extendedHeaders).put(Entity.entity(data, contentType));
    }


    /**
     * Same empty JSON body as the bodiless PUT.
     */
    public Response sendPostWithoutBodyRequest(final URI uri) {
        ensureClient();
        return client.target(uri)
                .request().accept(ACCEPT_MEDIA_TYPE).post(Entity.json(""));
    }

    public Response sendGetRequest(final URI uri) {
        ensureClient();
        return client.target(uri)
                .request().accept(ACCEPT_MEDIA_TYPE).get();
    }

    /**
     * Sets no Accept value of its own, so only what extendedHeaders carries is sent for it.
     */
    public Response sendGetRequest(final URI uri, final MultivaluedMap extendedHeaders) {
        ensureClient();
        return client.target(uri).request().headers(extendedHeaders).get();
    }

    public Response sendDeleteRequest(final URI uri) {
        ensureClient();
        return client.target(uri)
                .request().accept(ACCEPT_MEDIA_TYPE).delete();
    }

    /**
     * client is assigned only in init, so every call fails until init runs; if buildClient throws
     * on the first init, client stays null.
     */
    private void ensureClient() {
        if (client == null) {
            throw new IllegalStateException("The client is not initialized!");
        }
    }

    private Client buildClient() throws NoSuchAlgorithmException, KeyManagementException {
        SSLContext sslContext = SSLContext.getInstance("TLS");

        // The default trust managers check the server certificate against the trusted roots.
        sslContext.init(null, null, new SecureRandom());

        // This changes the process-wide default for every HttpsURLConnection, not just this
        // client, and each init sets it again.
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        // Kept in a field for getClientConfig; each buildClient call replaces it.
        clientConfig = new ClientConfig();

        return ClientBuilder.newBuilder()
                .withConfig(clientConfig)
                .sslContext(sslContext)
                .build();
    }

    /**
     * Returns null before init, and afterward the config of the most recently built client.
     */
    public ClientConfig getClientConfig() {
        return clientConfig;
    }
}
