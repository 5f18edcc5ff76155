// Stand-in for the game's own server (stats posts, cross-promotion config and images, level packs): written from the game's requests.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Serves the files of a folder on 127.0.0.1 by path (the query is ignored) and logs what is posted to it.
 * Start: java stubs/server/Server.java FOLDER PORT (the sample folder stubs/server/files names port 8080).
 */
public final class Server {
    public final HttpServer http;
    /** What was posted, in order: "/path?query body". */
    public final BlockingQueue<String> posts = new LinkedBlockingQueue<>();

    public Server(Path folder, int port) throws IOException {
        Path root = folder.toAbsolutePath().normalize();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", exchange -> {
            // Through a proxy setting the request names the whole URL; the path and query are what count.
            URI uri = exchange.getRequestURI();
            String target = uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
            byte[] in = exchange.getRequestBody().readAllBytes();
            byte[] out = new byte[0];
            int status = 200;
            if (exchange.getRequestMethod().equals("GET")) {
                Path file = root.resolve(uri.getPath().substring(1)).normalize();
                if (file.startsWith(root) && Files.isRegularFile(file)) {
                    out = Files.readAllBytes(file);
                } else {
                    status = 404;
                }
            } else {
                posts.add(target + " " + new String(in, StandardCharsets.UTF_8));
            }
            System.out.println(exchange.getRequestMethod() + " " + target + " -> " + status
                    + (in.length > 0 ? "\n  " + new String(in, StandardCharsets.UTF_8) : ""));
            exchange.sendResponseHeaders(status, out.length > 0 ? out.length : -1);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(out);
            }
        });
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        Server server = new Server(Path.of(args[0]), Integer.parseInt(args[1]));
        System.out.println("Serving " + args[0] + " on http://127.0.0.1:" + server.port());
    }
}
