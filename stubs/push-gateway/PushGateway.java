// Stand-in for the push message gateway (a server this repository does not hold), on loopback.
// Run: java stubs/push-gateway/PushGateway.java <port, 0 for any free one> <messages.json>
// The messages file is a JSON array with one message object per line. Request bodies come as
// Base64 text of a gzip stream when Content-Encoding says gzip, and replies go back the same way
// when Accept-Encoding asks for it. POST broadcast/binddevice keeps the client id's binding,
// broadcast/unbinddevice removes it, and broadcast/receive answers a bound client with the
// messages whose ids it asks for and a lasttime (code 1 for a client that is not bound). Each
// request is printed on a line of its own.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class PushGateway {
    private static final Map<String, String> bindings = new ConcurrentHashMap<>();
    private static final Map<String, String> messages = new ConcurrentHashMap<>();

    public static void main(String[] args) throws Exception {
        for (String line : Files.readAllLines(Path.of(args[1]))) {
            line = line.trim().replaceAll(",$", "");
            if (line.startsWith("{")) {
                messages.put(field(line, "msg_id"), line);
            }
        }
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/broadcast/binddevice", exchange -> {
            String body = body(exchange);
            String clientId = field(body, "clientId");
            if (clientId != null) {
                bindings.put(clientId, field(body, "registrationId"));
            }
            System.out.println("bind clientId=" + clientId + " registrationId=" + field(body, "registrationId")
                    + " appId=" + field(body, "appId") + " sp=" + field(body, "sp") + " platform=" + field(body, "platform")
                    + " timestamp=" + field(body, "timestamp") + " x-version=" + xVersion(exchange));
            reply(exchange, "{\"code\":0,\"bindings\":" + bindings.size() + "}");
        });
        server.createContext("/broadcast/unbinddevice", exchange -> {
            String clientId = field(body(exchange), "clientId");
            boolean removed = clientId != null && bindings.remove(clientId) != null;
            System.out.println("unbind clientId=" + clientId + " removed=" + removed + " bindings=" + bindings.size());
            reply(exchange, "{\"code\":" + (removed ? 0 : 1) + ",\"bindings\":" + bindings.size() + "}");
        });
        server.createContext("/broadcast/receive", exchange -> {
            String body = body(exchange);
            String clientId = field(body, "clientId");
            Matcher asked = Pattern.compile("\"messages\":\\[([^\\]]*)\\]").matcher(body);
            List<String> found = new ArrayList<>();
            for (Matcher id = Pattern.compile("\"([^\"]+)\"").matcher(asked.find() ? asked.group(1) : ""); id.find(); ) {
                if (messages.containsKey(id.group(1))) {
                    found.add(messages.get(id.group(1)));
                }
            }
            boolean bound = clientId != null && bindings.containsKey(clientId);
            System.out.println("receive clientId=" + clientId + " timestamp=" + field(body, "timestamp")
                    + " bound=" + bound + " found=" + found.size());
            reply(exchange, !bound ? "{\"code\":1}" : "{\"code\":0,\"data\":{\"lasttime\":"
                    + System.currentTimeMillis() / 1000 + ",\"messages\":[" + String.join(",", found) + "]}}");
        });
        server.start();
        System.out.println("PushGateway listening on " + server.getAddress().getPort());
    }

    /** A string or number member of a flat JSON object, or null. */
    private static String field(String json, String name) {
        Matcher value = Pattern.compile("\"" + name + "\"\\s*:\\s*(\"([^\"]*)\"|(-?\\d+))").matcher(json);
        return !value.find() ? null : value.group(2) != null ? value.group(2) : value.group(3);
    }

    private static String xVersion(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("X-version");
        return header == null ? null : URLDecoder.decode(URLDecoder.decode(header, StandardCharsets.UTF_8), StandardCharsets.UTF_8);
    }

    private static String body(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            body = new GZIPInputStream(new ByteArrayInputStream(
                    Base64.getDecoder().decode(new String(body, StandardCharsets.US_ASCII).trim()))).readAllBytes();
        }
        return new String(body, StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
        if (accept != null && accept.contains("gzip")) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                gzip.write(body);
            }
            body = Base64.getEncoder().encode(zipped.toByteArray());
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        System.out.flush();
    }
}
