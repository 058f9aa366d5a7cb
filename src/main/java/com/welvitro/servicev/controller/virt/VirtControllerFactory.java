/*
 * Builds controllers that serve a local TCP virt on the loopback address. start opens the server
 * socket and gives an accept loop to a thread pool; each accepted client gets its own pool task,
 * which writes the virt's response data after each read from that client. stop closes the server
 * socket and every tracked client, then interrupts the pool and waits for it. All three methods
 * synchronize on the controller, so start and stop do not interleave, and isRunning reads the
 * server socket's state.
 */
package com.welvitro.servicev.controller.virt;

import com.welvitro.servicev.core.virt.tcp.LocalTcpVirtItem;
import com.welvitro.servicev.model.VirtController;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VirtControllerFactory {
    private static final Logger LOG = LoggerFactory.getLogger(VirtControllerFactory.class);

    /**
     * A controller that serves the virt on 127.0.0.1 at its port and answers every request (each
     * read of a client's data) with the virt's response data. maxConnections is the number of
     * clients served at the same time; further clients wait for a free one.
     */
    public VirtController createLocalVirtController(LocalTcpVirtItem item, int maxConnections) {
        return new VirtController() {
            // A concurrent set, because the accept thread adds to it and the client threads remove
            // from it while stop may be iterating over it.
            private final Set<Socket> clients = ConcurrentHashMap.newKeySet();
            private ServerSocket serverSocket;
            private ExecutorService connections;

            @Override
            public synchronized void start() throws IOException {
                if (isRunning()) {
                    return;
                }
                // Binds to the loopback address only, so other machines cannot connect; 50 is the
                // ServerSocket backlog of pending connections. If the port is in use, the
                // constructor throws IOException, which start passes on, and the controller is
                // left not running.
                serverSocket = new ServerSocket(item.getPort(), 50, InetAddress.getLoopbackAddress());
                // The accept loop holds one thread for as long as it runs, so maxConnections + 1
                // threads leave maxConnections for clients. For example, maxConnections 4 gives 5
                // threads, and a fifth client's task waits in the queue until one of the four
                // ends.
                connections = Executors.newFixedThreadPool(maxConnections + 1);
                // The loop uses this local copy rather than the field, so a later start that
                // replaces serverSocket does not keep an old loop running on the new socket.
                ServerSocket listening = serverSocket;
                connections.execute(() -> {
                    while (!listening.isClosed()) {
                        try {
                            Socket client = listening.accept();
                            // Tracked so that stop can close the sockets of clients that are still
                            // connected, which ends their blocked reads.
                            clients.add(client);
                            connections.execute(() -> serve(client));
                        } catch (IOException e) {
                            // accept throws once stop has closed the socket, and the loop
                            // condition then ends the loop; any other accept failure is logged and
                            // the loop tries again.
                            LOG.debug("Stopped accepting on port {}", item.getPort());
                        }
                    }
                });
            }

            private void serve(Socket client) {
                // Try-with-resources closes the streams and the socket when the client disconnects
                // or an I/O error occurs.
                try (Socket socket = client; InputStream in = socket.getInputStream(); OutputStream out = socket.getOutputStream()) {
                    // The request bytes are read only to wait for input and are never looked at;
                    // each read takes up to 8192 bytes.
                    byte[] request = new byte[8192];
                    // read returns -1 when the client closes its side, which ends the loop. Each
                    // successful read, whatever its size, gets one full copy of the response, so a
                    // request that arrives over two reads is answered twice.
                    while (in.read(request) > 0) {
                        // getData is read for every answer, so an edit to the response applies to
                        // the next request without a restart.
                        out.write(item.getResponseData().getData());
                        out.flush();
                    }
                } catch (IOException e) {
                    LOG.debug("Connection closed: {}", e.getMessage());
                } finally {
                    // Runs on every way out of serve, so the set holds only clients that are still
                    // being served.
                    clients.remove(client);
                }
            }

            @Override
            public synchronized void stop() {
                if (isRunning()) {
                    try {
                        // Closing the server socket makes the blocked accept throw, and that ends
                        // the accept loop.
                        serverSocket.close();
                        for (Socket client : clients) {
                            client.close();
                        }
                    } catch (IOException e) {
                        LOG.warn("Failed to stop the virt", e);
                    }
                    // shutdownNow interrupts the pool threads and drops queued client tasks that
                    // never started.
                    connections.shutdownNow();
                    // The socket is really closed only once the accepting thread has left accept(),
                    // so stop waits for it: after stop, connections are refused.
                    try {
                        connections.awaitTermination(5, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag so that the caller can still see it.
                        Thread.currentThread().interrupt();
                    }
                }
            }

            @Override
            public synchronized boolean isRunning() {
                // The field is null before the first start; after stop it keeps the closed socket,
                // so isRunning is false and start may open a new one.
                return serverSocket != null && !serverSocket.isClosed();
            }
        };
    }
}
