// Stand-in for the game's config server (not rebuilt): serves each app's online settings, the
// file <appId>.json in its folder, at GET /config?appId=<appId> on a loopback port. create binds the
// port; requests wait there until the returned server is started.
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ConfigServer {
    public static HttpServer create(int port, File dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/config", exchange -> serve(exchange, dir));
        return server;
    }

    private static void serve(HttpExchange exchange, File dir) throws IOException {
        String appId = "";
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("appId=")) {
                appId = URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8);
            }
        }
        File file = new File(dir, appId + ".json");
        boolean found = file.isFile();
        byte[] body = found ? Files.readAllBytes(file.toPath()) : "{}".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(found ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
