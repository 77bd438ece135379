/*
 * Stand-in for the free-heroes server, which can't be reached from here: a small HTTP server on a
 * loopback port that answers GET /free_heroes.txt with {"ids":[...]}, built from the hero ids it is
 * started with, and 404 for any other path. Run: java stubs/FreeHeroesServer.java PORT ID...
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class FreeHeroesServer {
    public static void main(String[] args) throws Exception {
        StringBuilder ids = new StringBuilder();
        for (int i = 1; i < args.length; i++) {
            ids.append(i > 1 ? "," : "").append(Integer.parseInt(args[i]));
        }
        byte[] body = ("{\"ids\":[" + ids + "]}").getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            boolean found = "GET".equals(exchange.getRequestMethod()) && "/free_heroes.txt".equals(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            if (found) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        System.out.println("Free heroes on http://127.0.0.1:" + server.getAddress().getPort() + "/free_heroes.txt: " + new String(body, StandardCharsets.UTF_8));
    }
}
