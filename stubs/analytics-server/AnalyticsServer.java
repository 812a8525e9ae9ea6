/*
 * Stand-in for the analytics server that EventRecorder uploads to (the real one can't be had
 * here): takes each POSTed batch, a JSON array of events, prints each event on a line and
 * answers 200. Run: java stubs/analytics-server/AnalyticsServer.java PORT
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class AnalyticsServer {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", AnalyticsServer::take);
        server.start();
        System.out.println("analytics server on " + server.getAddress());
    }

    private static void take(HttpExchange exchange) throws IOException {
        String batch = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        printEvents(batch);
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
    }

    /**
     * Prints each element of the array: splits at the commas that stand outside nested values and
     * strings.
     */
    private static void printEvents(String batch) {
        int depth = 0;
        int start = 1;
        boolean inString = false;
        for (int i = 0; i < batch.length(); i++) {
            char c = batch.charAt(i);
            if (inString) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                }
            } else if (c == '"') {
                inString = true;
            } else if (c == '{' || c == '[') {
                depth++;
            } else if (c == '}' || c == ']') {
                depth--;
            }
            // An element ends at a comma inside the outer array or at that array's closing bracket.
            if (!inString && (c == ',' && depth == 1 || c == ']' && depth == 0)) {
                String event = batch.substring(start, i).trim();
                if (!event.isEmpty()) {
                    System.out.println("event: " + event);
                }
                start = i + 1;
            }
        }
    }
}
