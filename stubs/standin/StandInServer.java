// Stand-in for the two remote services the app talks to, which can't be reached here: the
// translation service (GET /translate) and the publisher's ad server (POST /ads/settings,
// POST /ads/hit, GET /images/...). Data comes from files beside this class: words.tsv, ads.json
// and images/. The folder is read relative to the working directory: "stubs/standin" unless the
// system property "standin.dir" says otherwise.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern WORD = Pattern.compile("\\S+");

    private final HttpServer server;
    private final Path dir;
    private final Map<String, String> englishToTamil = new HashMap<>();
    private final Map<String, String> tamilToEnglish = new HashMap<>();
    private final JsonObject publishers;
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();

    private StandInServer(Path dir) throws IOException {
        this.dir = dir;
        for (String line : Files.readAllLines(dir.resolve("words.tsv"), StandardCharsets.UTF_8)) {
            String[] parts = line.split("\t");
            if (parts.length != 2) continue;
            String english = parts[0].trim().toLowerCase(Locale.ROOT);
            String tamil = parts[1].trim();
            englishToTamil.put(english, tamil);
            tamilToEnglish.put(tamil, english);
        }
        publishers = JsonParser.parseString(
                new String(Files.readAllBytes(dir.resolve("ads.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /** Binds 127.0.0.1 on a free port and starts serving. */
    public static StandInServer start() throws IOException {
        StandInServer s = new StandInServer(Paths.get(System.getProperty("standin.dir", "stubs/standin")));
        s.server.start();
        return s;
    }

    /** The base URL, with a trailing slash, e.g. "http://127.0.0.1:40123/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** How many times /ads/hit was called with this request_id (the sponsored app's id). */
    public int hitCount(String appId) {
        AtomicInteger n = hits.get(appId);
        return n == null ? 0 : n.get();
    }

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.equals("/translate")) {
                if (method.equals("GET")) translate(ex);
                else send(ex, 405, "text/plain", new byte[0]);
            } else if (path.equals("/ads/settings")) {
                if (method.equals("POST")) adSettings(ex);
                else send(ex, 405, "text/plain", new byte[0]);
            } else if (path.equals("/ads/hit")) {
                if (method.equals("POST")) hit(ex);
                else send(ex, 405, "text/plain", new byte[0]);
            } else if (path.startsWith("/images/") && method.equals("GET")) {
                image(ex, path.substring("/images/".length()));
            } else {
                notFound(ex);
            }
        } catch (Exception e) {
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client is gone; nothing more to do
            }
        } finally {
            ex.close();
        }
    }

    private void translate(HttpExchange ex) throws IOException {
        Map<String, String> params = query(ex.getRequestURI().getRawQuery());
        String q = params.get("q");
        if (q == null) {
            send(ex, 400, "text/plain", "missing q".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String sl = params.getOrDefault("sl", "auto");
        String tl = params.getOrDefault("tl", "ta");
        String text = q;
        if (!sl.equals(tl)) {
            text = translateWords(q, tl.equals("en") ? tamilToEnglish : englishToTamil);
        }
        JsonArray segment = new JsonArray();
        segment.add(text);
        segment.add(q);
        segment.add(JsonNull.INSTANCE);
        segment.add(JsonNull.INSTANCE);
        JsonArray segments = new JsonArray();
        segments.add(segment);
        JsonArray body = new JsonArray();
        body.add(segments);
        body.add(JsonNull.INSTANCE);
        body.add(sl);
        sendJson(ex, 200, body);
    }

    /** Word by word; punctuation around a word stays, unknown words stay as they are. */
    private static String translateWords(String text, Map<String, String> table) {
        Matcher m = WORD.matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            String token = m.group();
            int start = 0;
            int end = token.length();
            while (start < end && !isWordChar(token.charAt(start))) start++;
            while (end > start && !isWordChar(token.charAt(end - 1))) end--;
            String core = token.substring(start, end);
            String found = table.get(core.toLowerCase(Locale.ROOT));
            String replaced = found == null ? token : token.substring(0, start) + found + token.substring(end);
            m.appendReplacement(out, Matcher.quoteReplacement(replaced));
        }
        m.appendTail(out);
        return out.toString();
    }

    /** Letters, digits and the combining marks Tamil vowel signs are made of. */
    private static boolean isWordChar(char c) {
        int type = Character.getType(c);
        return Character.isLetterOrDigit(c)
                || type == Character.NON_SPACING_MARK
                || type == Character.COMBINING_SPACING_MARK;
    }

    private void adSettings(HttpExchange ex) throws IOException {
        JsonObject request = readJsonObject(ex);
        String pkg = string(request, "package");
        String publisherId = string(request, "publisher_id");
        JsonObject response = new JsonObject();
        JsonElement publisher = publisherId == null ? null : publishers.get(publisherId);
        if (pkg == null || pkg.isEmpty() || publisher == null || !publisher.isJsonObject()) {
            response.addProperty("status", "0");
        } else {
            JsonObject data = publisher.getAsJsonObject().deepCopy();
            data.addProperty("appLink", "https://play.google.com/store/apps/details?id=" + pkg);
            response.addProperty("status", "1");
            response.add("data", data);
        }
        sendJson(ex, 200, response);
    }

    private void hit(HttpExchange ex) throws IOException {
        JsonObject request = readJsonObject(ex);
        String requestId = string(request, "request_id");
        if (requestId == null) {
            send(ex, 400, "text/plain", "missing request_id".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int n = hits.computeIfAbsent(requestId, k -> new AtomicInteger()).incrementAndGet();
        JsonObject response = new JsonObject();
        response.addProperty("status", "1");
        response.addProperty("request_id", requestId);
        response.addProperty("hits", n);
        sendJson(ex, 200, response);
    }

    private void image(HttpExchange ex, String name) throws IOException {
        Path file = dir.resolve("images").resolve(name);
        if (name.isEmpty() || name.contains("..") || name.contains("/") || !Files.isRegularFile(file)) {
            notFound(ex);
            return;
        }
        send(ex, 200, "image/png", Files.readAllBytes(file));
    }

    /** The request body as a JSON object; an empty object if it is missing or not an object. */
    private static JsonObject readJsonObject(HttpExchange ex) throws IOException {
        String body;
        try (InputStream in = ex.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.putIfAbsent(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void sendJson(HttpExchange ex, int status, JsonElement body) throws IOException {
        send(ex, status, "application/json; charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
