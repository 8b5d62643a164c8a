/*
 * Stand-in for the agency's server, which can't be reached from here: it serves
 * POST /app/registerDeviceTokenForAndroid.php, keeps each device token it is given with its
 * device type, and answers JSON with a "message" saying what it did. It runs on a free port of
 * 127.0.0.1 and is set as the JVM's http proxy, so the app's own URL reaches it unchanged.
 */
package example.agency;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TokenServer {

    /** Device token to device type, as registered. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final HttpServer server;

    private TokenServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app/registerDeviceTokenForAndroid.php", this::register);
        server.start();
    }

    /** Starts a server and points the JVM's http proxy at it. */
    public static TokenServer startAsProxy() throws IOException {
        TokenServer tokenServer = new TokenServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(tokenServer.server.getAddress().getPort()));
        return tokenServer;
    }

    public void stop() {
        server.stop(0);
    }

    private void register(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2) {
                form.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
            }
        }
        String token = form.get("device_token");
        String message;
        if (token == null || token.isEmpty()) {
            message = "Device token missing";
        } else if (tokens.putIfAbsent(token, String.valueOf(form.get("device_type"))) != null) {
            message = "Token already saved";
        } else {
            message = "Token saved successfully";
        }
        byte[] reply = ("{\"message\":\"" + message + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }
}
