// Stand-in for the two ad-config servers the app fetches its master and house files from
// (R.string.master_file and R.string.house_file, which name http://localhost:8765/): a small HTTP
// responder on this machine that answers GET /NAME with the file NAME from one folder
// (stubs/adconfig by default), and 404 for anything else.
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class AdConfigServer {

    public static final int PORT = 8765;
    /** The served folder, relative to the project's root (the working directory of runs and tests). */
    public static final String FOLDER = "stubs/adconfig";

    private static AdConfigServer shared;

    private final HttpServer server;
    private final Path folder;

    private AdConfigServer(HttpServer server, Path folder) {
        this.server = server;
        this.folder = folder;
    }

    /** Serves folder on localhost:port until stop(). */
    public static AdConfigServer start(int port, Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final AdConfigServer responder = new AdConfigServer(server, folder.toAbsolutePath().normalize());
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                responder.answer(exchange);
            }
        });
        server.start();
        return responder;
    }

    /**
     * Starts the default responder (FOLDER on PORT) once. When the port is already taken, an earlier
     * start (for instance from another class loader in this JVM) is taken to be serving it.
     */
    public static synchronized void ensureStarted() throws IOException {
        if (shared != null) return;
        try {
            shared = start(PORT, Paths.get(FOLDER));
        } catch (BindException e) {
            System.err.println("AdConfigServer: port " + PORT + " is already served");
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            Path file = folder.resolve(exchange.getRequestURI().getPath().replaceFirst("^/+", "")).normalize();
            if (!method.equals("GET") && !method.equals("HEAD")) {
                exchange.sendResponseHeaders(405, -1);
            } else if (!file.startsWith(folder) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = Files.readAllBytes(file);
                String type = file.toString().endsWith(".json") ? "application/json" : "application/octet-stream";
                exchange.getResponseHeaders().set("Content-Type", type);
                if (method.equals("HEAD")) {
                    exchange.sendResponseHeaders(200, -1);
                } else {
                    exchange.sendResponseHeaders(200, body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                }
            }
        } finally {
            exchange.close();
        }
    }
}
