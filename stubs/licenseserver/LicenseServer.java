// Stand-in for the vendor's licence server: a small HTTP server on 127.0.0.1 that refuses every
// licence allocation request (412: no licence pool for the sales order number).
package licenseserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LicenseServer {
    private final HttpServer server;
    private final List<String> refusedQueries = new CopyOnWriteArrayList<>();

    /**
     * Port 0 takes a free port.
     */
    public LicenseServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            refusedQueries.add(exchange.getRequestURI().getRawQuery());
            System.out.println("Refused: " + exchange.getRequestURI());
            exchange.sendResponseHeaders(412, -1);
            exchange.close();
        });
        server.start();
    }

    /**
     * The address to set as the licence server URL.
     */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * The raw query of each request, in order.
     */
    public List<String> getRefusedQueries() {
        return refusedQueries;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        LicenseServer server = new LicenseServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Licence server stand-in at " + server.getUrl());
    }
}
