// Stand-in for the app's JSON web service and for the Graph API, neither of which can be reached
// here: a small HTTP server on 127.0.0.1 (the JDK's, with org.json) that computes each answer from
// the request and stubs/server/data.json. It serves the web service under /api/, the Graph API under /graph/ and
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StubServer {
    private static final Path DIR = Paths.get("stubs", "server");

    private final HttpServer server;
    private final JSONObject data;
    private final List<Map<String, String>> subscribers = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Map<String, String>> pushSettings = Collections.synchronizedMap(new LinkedHashMap<>());

    public StubServer() throws IOException, JSONException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        data = new JSONObject(new String(Files.readAllBytes(DIR.resolve("data.json")), StandardCharsets.UTF_8).replace("{host}", url()));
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
            JSONObject answer = path.startsWith("/api/") ? service(path.substring(5), query)
                    : path.startsWith("/graph/") ? graph(path.substring(7).split("/"), query) : null;
            if (answer == null) {
                // Unknown paths, Graph ones included, get a flat error string here, whereas the
                // Graph API answers with an error object that holds a message, a type and a code.
                send(exchange, 404, "application/json", "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException | JSONException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject service(String name, Map<String, String> query) throws JSONException {
        JSONArray list = new JSONArray();
        switch (name) {
            case "feeds.json":
                int pageSize = query.containsKey("page_size") ? Integer.parseInt(query.get("page_size")) : Integer.MAX_VALUE;
                for (JSONObject feed : records(data, "feeds")) {
                    if ("course".equals(feed.getString("type")) && "false".equals(query.get("is_course"))
                            || "event".equals(feed.getString("type")) && "false".equals(query.get("is_event"))) {
                        continue;
                    }
                    if (list.length() < pageSize) {
                        list.put(feed);
                    }
                }
                break;
            case "courses.json":
            case "events.json":
                for (JSONObject record : records(data, name.replace(".json", ""))) {
                    if (!query.containsKey("id") || record.getString("id").equals(query.get("id"))) {
                        list.put(record);
                    }
                }
                break;
            case "albums.json":
                for (JSONObject album : records(data, "albums")) {
                    list.put(new JSONObject().put("album_id", album.get("id")));
                }
                break;
            case "users.json":
                subscribers.add(pick(query, "firstname", "lastname", "email", "contactno"));
                System.out.println("stub server: subscriber " + subscribers.get(subscribers.size() - 1));
                return new JSONObject().put("status", "SUCCESS");
            case "notification_settings.json":
                pushSettings.put(query.get("device_id"), pick(query, "pref_event_push", "pref_feed_push", "pref_course_push"));
                System.out.println("stub server: push settings of " + query.get("device_id") + " " + pushSettings.get(query.get("device_id")));
                return new JSONObject().put("status", "SUCCESS");
            default:
                return null;
        }
        return new JSONObject().put("status", "SUCCESS").put("list", list);
    }

    /** /{album}, /{photo} and /{album}/photos, paged by limit and after (the last id of the page before). */
    private JSONObject graph(String[] parts, Map<String, String> query) throws JSONException {
        // No access token is asked for or checked here, unlike the Graph API, which rejects calls
        // that lack one.
        for (JSONObject album : records(data, "albums")) {
            List<JSONObject> photos = records(album, "photos");
            if (album.getString("id").equals(parts[0])) {
                if (parts.length == 1) {
                    return new JSONObject().put("id", album.get("id")).put("cover_photo", photos.get(0).get("id"));
                }
                int from = 0;
                for (int i = 0; i < photos.size(); i++) {
                    if (photos.get(i).getString("id").equals(query.get("after"))) {
                        from = i + 1;
                    }
                }
                int to = Math.min(photos.size(), from + Integer.parseInt(query.getOrDefault("limit", "25")));
                JSONArray page = new JSONArray();
                for (JSONObject photo : photos.subList(from, to)) {
                    page.put(photoJson(photo, null));
                }
                JSONObject answer = new JSONObject().put("data", page);
                // Cursors here are photo ids and no next link is given, whereas Graph API cursors
                // are opaque strings and a next link marks further pages.
                if (to > from) {
                    answer.put("paging", new JSONObject().put("cursors",
                            new JSONObject().put("after", photos.get(to - 1).get("id"))));
                }
                return answer;
            }
            for (JSONObject photo : photos) {
                if (photo.getString("id").equals(parts[0]) && parts.length == 1) {
                    return photoJson(photo, album);
                }
            }
        }
        return null;
    }

    private JSONObject photoJson(JSONObject photo, JSONObject album) throws JSONException {
        JSONObject answer = new JSONObject().put("id", photo.get("id")).put("source", url() + "/images/" + photo.get("image"));
        if (album != null) {
            answer.put("album", new JSONObject().put("id", album.get("id")).put("name", album.get("name")));
        }
        return answer;
    }

    private static List<JSONObject> records(JSONObject parent, String name) throws JSONException {
        JSONArray array = parent.getJSONArray(name);
        List<JSONObject> records = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            records.add(array.getJSONObject(i));
        }
        return records;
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
}
