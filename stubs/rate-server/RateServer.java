// Stand-in for the app's currency rate server (the real one is not here), for local runs and
// tests only. Run with the JDK alone: java stubs/rate-server/RateServer.java PORT [DATA_FILE]
// It listens on 127.0.0.1:PORT (0 picks a free port; the port in use is printed) and answers
// POST /api.php with the form fields action_name, id, timestamp and version, working the JSON
// reply out of the request and DATA_FILE (default: rates.txt beside this file, re-read on
// every request):
//   version below min_version         -> {"update_app":true,"success":false,"need_update":false}
//   action_name not get_currency_rate -> {"update_app":false,"success":false,"need_update":false}
//   data timestamp newer than posted  -> {...,"success":true,"need_update":true,
//                                         "timestamp":"<seconds>","data":[{"k":code,"v":rate}]}
//   otherwise                         -> {"update_app":false,"success":true,"need_update":false}
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class RateServer {

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        Path dataFile = args.length > 1 ? Paths.get(args[1])
                : Paths.get(RateServer.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                        .resolveSibling("rates.txt");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api.php", exchange -> handle(exchange, dataFile));
        server.start();
        System.out.println("RateServer listening on http://127.0.0.1:" + server.getAddress().getPort()
                + "/ with " + dataFile);
    }

    private static void handle(HttpExchange exchange, Path dataFile) throws IOException {
        int status = 200;
        String reply;
        if (!exchange.getRequestMethod().equals("POST") || !exchange.getRequestURI().getPath().equals("/api.php")) {
            status = 404;
            reply = "{\"success\":false}";
        } else {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            reply = answer(form, Files.readAllLines(dataFile, StandardCharsets.UTF_8));
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** Lines of the data file: "timestamp N", "min_version N", then "CODE rate"; # starts a comment. */
    private static String answer(Map<String, String> form, Iterable<String> dataLines) {
        long timestamp = 0;
        long minVersion = 0;
        StringBuilder data = new StringBuilder();
        for (String line : dataLines) {
            String[] parts = line.trim().split("\\s+");
            if (parts.length != 2 || parts[0].startsWith("#")) {
                continue;
            }
            if (parts[0].equals("timestamp")) {
                timestamp = Long.parseLong(parts[1]);
            } else if (parts[0].equals("min_version")) {
                minVersion = Long.parseLong(parts[1]);
            } else {
                data.append(data.length() == 0 ? "" : ",")
                        .append("{\"k\":\"").append(parts[0]).append("\",\"v\":\"").append(parts[1]).append("\"}");
            }
        }
        if (toLong(form.get("version")) < minVersion) {
            return "{\"update_app\":true,\"success\":false,\"need_update\":false}";
        }
        if (!"get_currency_rate".equals(form.get("action_name"))) {
            return "{\"update_app\":false,\"success\":false,\"need_update\":false}";
        }
        if (timestamp > toLong(form.get("timestamp"))) {
            return "{\"update_app\":false,\"success\":true,\"need_update\":true,\"timestamp\":\"" + timestamp
                    + "\",\"data\":[" + data + "]}";
        }
        return "{\"update_app\":false,\"success\":true,\"need_update\":false}";
    }

    /** A missing or malformed number counts as 0: an unknown version is too old, an unknown timestamp gets all rates. */
    private static long toLong(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
