/*
 * Stand-in for the product's config and promotion servers, which can't be had here.
 * A small working replacement on the JDK's own HTTP server, bound to 127.0.0.1:
 *   POST <path>  answers the JSON stored in <data folder>/<path>.json
 *   GET  <path>  answers the file <data folder>/<path> (images)
 * Anything not stored answers 404. Point the libraries at it with -Dservice.base=http://127.0.0.1:<port>.
 * Run: java stubs/server/stubserver/StubServer.java <port> <data folder>
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class StubServer {
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("stub server on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Port 0 picks a free port; the server's address tells which. */
    public static HttpServer start(int port, Path dataFolder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> answer(exchange, dataFolder));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Path dataFolder) throws IOException {
        try (InputStream body = exchange.getRequestBody()) {
            body.readAllBytes();
        }
        String path = exchange.getRequestURI().getPath();
        boolean post = "POST".equals(exchange.getRequestMethod());
        Path file = dataFolder.resolve(path.substring(1) + (post ? ".json" : ""));
        if (!Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] data = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", post ? "application/json; charset=utf-8" : "application/octet-stream");
        exchange.sendResponseHeaders(200, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
