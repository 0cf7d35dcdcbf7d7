// Stand-in for the search data server (a server this repository does not hold), on loopback.
// Run: java stubs/search-server/SearchServer.java <port, 0 for any free one> <data.json>
// POST /search takes a request encrypted as ZipCryptUtils does it (raw deflate, AES, Base64) and
// answers {"data":{...}} with the sections of the data file that the request's "module" list
// names, encrypted the same way. POST /upload prints the "news_id" it gets and answers
// {"errCode":0}. The AES key is the placeholder key bytes the app holds: 24 zero bytes.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SearchServer {
    private static final SecretKeySpec KEY = new SecretKeySpec(new byte[24], "AES");
    private static final Map<String, String> SECTIONS_BY_MODULE = Map.of(
            "engine", "Engine", "hotword", "HotWord", "topsite", "Topsite", "toprank", "TopRank");

    public static void main(String[] args) throws Exception {
        Map<String, String> sections = topLevelMembers(Files.readString(Path.of(args[1])));
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/search", exchange -> {
            String request = decrypt(exchange.getRequestBody().readAllBytes());
            StringBuilder data = new StringBuilder();
            Matcher modules = Pattern.compile("\"module\":\\[([^\\]]*)\\]").matcher(request);
            String asked = modules.find() ? modules.group(1) : "";
            for (Map.Entry<String, String> module : SECTIONS_BY_MODULE.entrySet()) {
                String section = sections.get(module.getValue());
                if (asked.contains("\"" + module.getKey() + "\"") && section != null) {
                    data.append(data.length() == 0 ? "" : ",").append('"').append(module.getValue())
                            .append("\":").append(section);
                }
            }
            System.out.println("search modules=[" + asked + "]");
            reply(exchange, "{\"data\":{" + data + "}}");
        });
        server.createContext("/upload", exchange -> {
            Matcher newsId = Pattern.compile("\"news_id\":(-?\\d+)")
                    .matcher(decrypt(exchange.getRequestBody().readAllBytes()));
            System.out.println("upload news_id=" + (newsId.find() ? newsId.group(1) : "none"));
            reply(exchange, "{\"errCode\":0}");
        });
        server.start();
        System.out.println("SearchServer listening on " + server.getAddress().getPort());
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] body = encrypt(json).getBytes(StandardCharsets.US_ASCII);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        System.out.flush();
    }

    private static String encrypt(String text) throws IOException {
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION, true);
        deflater.setInput(text.getBytes(StandardCharsets.UTF_8));
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, KEY);
            return Base64.getEncoder().encodeToString(cipher.doFinal(out.toByteArray()));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static String decrypt(byte[] body) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, KEY);
            Inflater inflater = new Inflater(true);
            inflater.setInput(cipher.doFinal(Base64.getDecoder().decode(new String(body, StandardCharsets.US_ASCII).trim())));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (!inflater.finished() && !inflater.needsInput()) {
                out.write(buffer, 0, inflater.inflate(buffer));
            }
            inflater.end();
            return out.toString(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** The raw JSON text of each member of the top-level object, by name. */
    private static Map<String, String> topLevelMembers(String json) {
        Map<String, String> members = new LinkedHashMap<>();
        int depth = 0, valueStart = -1;
        String name = null;
        boolean inString = false;
        for (int i = 0, stringStart = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (inString) {
                if (c == '\\') {
                    i++;
                } else if (c == '"') {
                    inString = false;
                    if (depth == 1 && valueStart < 0) {
                        name = json.substring(stringStart + 1, i);
                    }
                }
            } else if (c == '"') {
                inString = true;
                stringStart = i;
            } else if (c == ':' && depth == 1) {
                valueStart = i + 1;
            } else if (c == '{' || c == '[') {
                depth++;
            } else if ((c == ',' && depth == 1) || ((c == '}' || c == ']') && --depth == 0)) {
                if (valueStart >= 0) {
                    members.put(name, json.substring(valueStart, i).trim());
                }
                valueStart = -1;
            }
        }
        return members;
    }
}
