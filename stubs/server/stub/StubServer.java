// Stand-in for the app's JSON web service and for the Graph API, neither of which can be reached
// here: a small JDK-only HTTP server on 127.0.0.1 that computes each answer from the request and
// stubs/server/data.json. It serves the web service under /api/, the Graph API under /graph/ and
// placeholder images under /images/; "{host}" in the data stands for its own address.
package stub;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {
    private static final Path DIR = Paths.get("stubs", "server");

    private final HttpServer server;
    private final Map<String, Object> data;
    private final List<Map<String, String>> subscribers = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Map<String, String>> pushSettings = Collections.synchronizedMap(new LinkedHashMap<>());

    @SuppressWarnings("unchecked")
    public StubServer() throws IOException {
        data = (Map<String, Object>) new Json(new String(Files.readAllBytes(DIR.resolve("data.json")), StandardCharsets.UTF_8)).value();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The Join Us subscribers posted to users.json, in order. */
    public List<Map<String, String>> subscribers() {
        return subscribers;
    }

    /** The push settings posted for each device id. */
    public Map<String, Map<String, String>> pushSettings() {
        return pushSettings;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
            if ("POST".equals(exchange.getRequestMethod())) {
                query.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            if (path.startsWith("/images/") && Files.isRegularFile(DIR.resolve(path.substring(1)))) {
                send(exchange, 200, "image/png", Files.readAllBytes(DIR.resolve(path.substring(1))));
                return;
            }
            Object answer = path.startsWith("/api/") ? service(path.substring(5), query)
                    : path.startsWith("/graph/") ? graph(path.substring(7).split("/"), query) : null;
            if (answer == null) {
                send(exchange, 404, "application/json", "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                String json = Json.write(answer).replace("{host}", url());
                send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object service(String name, Map<String, String> query) {
        List<Map<String, Object>> list = new ArrayList<>();
        switch (name) {
            case "feeds.json":
                for (Map<String, Object> feed : records("feeds")) {
                    if ("course".equals(feed.get("type")) && "false".equals(query.get("is_course"))
                            || "event".equals(feed.get("type")) && "false".equals(query.get("is_event"))) {
                        continue;
                    }
                    list.add(feed);
                }
                if (query.containsKey("page_size")) {
                    list = list.subList(0, Math.min(list.size(), Integer.parseInt(query.get("page_size"))));
                }
                break;
            case "courses.json":
            case "events.json":
                for (Map<String, Object> record : records(name.replace(".json", ""))) {
                    if (!query.containsKey("id") || String.valueOf(record.get("id")).equals(query.get("id"))) {
                        list.add(record);
                    }
                }
                break;
            case "albums.json":
                for (Map<String, Object> album : records("albums")) {
                    list.add(Collections.singletonMap("album_id", album.get("id")));
                }
                break;
            case "users.json":
                subscribers.add(pick(query, "firstname", "lastname", "email", "contactno"));
                System.out.println("stub server: subscriber " + subscribers.get(subscribers.size() - 1));
                return status("SUCCESS", null);
            case "notification_settings.json":
                pushSettings.put(query.get("device_id"), pick(query, "pref_event_push", "pref_feed_push", "pref_course_push"));
                System.out.println("stub server: push settings of " + query.get("device_id") + " " + pushSettings.get(query.get("device_id")));
                return status("SUCCESS", null);
            default:
                return null;
        }
        return status("SUCCESS", list);
    }

    /** /{album}, /{photo} and /{album}/photos, paged by limit and after (the last id of the page before). */
    @SuppressWarnings("unchecked")
    private Object graph(String[] parts, Map<String, String> query) {
        for (Map<String, Object> album : records("albums")) {
            List<Map<String, Object>> photos = (List<Map<String, Object>>) album.get("photos");
            if (album.get("id").equals(parts[0])) {
                Map<String, Object> answer = new LinkedHashMap<>();
                if (parts.length == 1) {
                    answer.put("id", album.get("id"));
                    answer.put("cover_photo", photos.get(0).get("id"));
                    return answer;
                }
                int from = 0;
                for (int i = 0; i < photos.size(); i++) {
                    if (photos.get(i).get("id").equals(query.get("after"))) {
                        from = i + 1;
                    }
                }
                int to = Math.min(photos.size(), from + Integer.parseInt(query.getOrDefault("limit", "25")));
                List<Object> page = new ArrayList<>();
                for (Map<String, Object> photo : photos.subList(from, to)) {
                    page.add(photoJson(photo, null));
                }
                answer.put("data", page);
                if (to > from) {
                    answer.put("paging", Collections.singletonMap("cursors",
                            Collections.singletonMap("after", photos.get(to - 1).get("id"))));
                }
                return answer;
            }
            for (Map<String, Object> photo : photos) {
                if (photo.get("id").equals(parts[0]) && parts.length == 1) {
                    return photoJson(photo, album);
                }
            }
        }
        return null;
    }

    private static Map<String, Object> photoJson(Map<String, Object> photo, Map<String, Object> album) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("id", photo.get("id"));
        answer.put("source", "{host}/images/" + photo.get("image"));
        if (album != null) {
            Map<String, Object> albumJson = new LinkedHashMap<>();
            albumJson.put("id", album.get("id"));
            albumJson.put("name", album.get("name"));
            answer.put("album", albumJson);
        }
        return answer;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> records(String name) {
        return (List<Map<String, Object>>) data.get(name);
    }

    private static Map<String, Object> status(String status, Object list) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        if (list != null) {
            answer.put("list", list);
        }
        return answer;
    }

    private static Map<String, String> pick(Map<String, String> query, String... keys) {
        Map<String, String> picked = new LinkedHashMap<>();
        for (String key : keys) {
            picked.put(key, query.get(key));
        }
        return picked;
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Just enough JSON for the data file: objects, arrays, strings, numbers, true, false and null. */
    static final class Json {
        private final String text;
        private int pos;

        Json(String text) {
            this.text = text;
        }

        Object value() {
            skip();
            char c = text.charAt(pos);
            if (c == '{') {
                Map<String, Object> object = new LinkedHashMap<>();
                pos++;
                while (skip() != '}') {
                    String key = (String) value();
                    skip();
                    pos++; // the colon
                    object.put(key, value());
                    if (skip() == ',') {
                        pos++;
                    }
                }
                pos++;
                return object;
            }
            if (c == '[') {
                List<Object> array = new ArrayList<>();
                pos++;
                while (skip() != ']') {
                    array.add(value());
                    if (skip() == ',') {
                        pos++;
                    }
                }
                pos++;
                return array;
            }
            if (c == '"') {
                StringBuilder string = new StringBuilder();
                for (pos++; text.charAt(pos) != '"'; pos++) {
                    char ch = text.charAt(pos);
                    if (ch == '\\') {
                        ch = text.charAt(++pos);
                        ch = ch == 'n' ? '\n' : ch == 'u' ? (char) Integer.parseInt(text.substring(pos + 1, (pos += 4) + 1), 16) : ch;
                    }
                    string.append(ch);
                }
                pos++;
                return string.toString();
            }
            int start = pos;
            while (pos < text.length() && ",}] \n\r\t".indexOf(text.charAt(pos)) < 0) {
                pos++;
            }
            String word = text.substring(start, pos);
            return word.equals("null") ? null : word.equals("true") || word.equals("false") ? Boolean.valueOf(word)
                    : word.contains(".") ? (Object) Double.valueOf(word) : (Object) Long.valueOf(word);
        }

        private char skip() {
            while (Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
            return text.charAt(pos);
        }

        static String write(Object value) {
            if (value instanceof Map) {
                StringBuilder out = new StringBuilder("{");
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    out.append(out.length() > 1 ? "," : "").append(write(entry.getKey())).append(':').append(write(entry.getValue()));
                }
                return out.append('}').toString();
            }
            if (value instanceof List) {
                StringBuilder out = new StringBuilder("[");
                for (Object item : (List<?>) value) {
                    out.append(out.length() > 1 ? "," : "").append(write(item));
                }
                return out.append(']').toString();
            }
            if (value instanceof String) {
                StringBuilder out = new StringBuilder("\"");
                for (char ch : ((String) value).toCharArray()) {
                    out.append(ch == '"' || ch == '\\' ? "\\" + ch : ch < ' ' ? String.format("\\u%04x", (int) ch) : String.valueOf(ch));
                }
                return out.append('"').toString();
            }
            return String.valueOf(value);
        }
    }
}
