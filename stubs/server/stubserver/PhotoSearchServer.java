// Stand-in for the online photo service of the photo picker (Unsplash's API, which can't be had).
// It is a stand-in: ContentServer starts it on its own HttpServer. It answers from the placeholder
// photos listed in stubs/server-data/photos/photos.txt, whose images ContentServer serves by URL.
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * GET search/photos?client_id&amp;query&amp;page&amp;per_page: the photos whose name or author holds
 * every word of the query, as {total, total_pages, results} with an X-Total header.
 * GET collections/&lt;id&gt;/photos?client_id&amp;page&amp;per_page: the photos of that collection, as a
 * list with an X-Total header. GET photos/&lt;id&gt;/download?client_id: records a download of
 * the photo and answers its URL. per_page is 10 unless given, at most 30; a missing client_id
 * answers 401.
 */
public final class PhotoSearchServer {

    private final File dataDir;
    private final Gson gson = new Gson();
    private final List<String> downloads = Collections.synchronizedList(new ArrayList<>());

    PhotoSearchServer(File dataDir) {
        this.dataDir = dataDir;
    }

    void register(HttpServer server) {
        server.createContext("/search/photos", this::handle);
        server.createContext("/collections/", this::handle);
        server.createContext("/photos/", this::handle);
    }

    /** Ids of the photos whose download was reported, in arrival order. */
    public List<String> getDownloads() {
        return downloads;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String[] path = exchange.getRequestURI().getPath().split("/");
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        if (query.getOrDefault("client_id", "").isEmpty()) {
            send(exchange, 401, Map.of("errors", List.of("OAuth error: The access token is invalid")), -1);
            return;
        }
        List<Map<String, Object>> matches = new ArrayList<>();
        if (path[1].equals("photos") && path.length == 4 && path[3].equals("download")) {
            for (Map<String, Object> photo : photos(base)) {
                if (photo.get("id").equals(path[2])) {
                    downloads.add(path[2]);
                    send(exchange, 200, Map.of("url", ((Map<?, ?>) photo.get("urls")).get("full")), -1);
                    return;
                }
            }
            send(exchange, 404, Map.of("errors", List.of("Couldn't find Photo")), -1);
            return;
        }
        boolean search = path[1].equals("search");
        String[] words = query.getOrDefault("query", "").toLowerCase(Locale.ROOT).trim().split("\\s+");
        for (Map<String, Object> photo : photos(base)) {
            String text = (photo.remove("name") + " " + ((Map<?, ?>) photo.get("user")).get("name")).toLowerCase(Locale.ROOT);
            String collection = (String) photo.remove("collection");
            boolean match = search ? !words[0].isEmpty() : path.length == 4 && path[2].equals(collection);
            for (int i = 0; search && i < words.length; i++) {
                match &= text.contains(words[i]);
            }
            if (match) {
                matches.add(photo);
            }
        }
        int perPage = Math.min(30, Integer.parseInt(query.getOrDefault("per_page", "10")));
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        List<Map<String, Object>> results = matches.subList(Math.min(matches.size(), (page - 1) * perPage),
                Math.min(matches.size(), page * perPage));
        if (!search) {
            send(exchange, 200, results, matches.size());
            return;
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("total", matches.size());
        reply.put("total_pages", (matches.size() + perPage - 1) / perPage);
        reply.put("results", results);
        send(exchange, 200, reply, matches.size());
    }

    /** The photo list, one Unsplash-shaped map a line; "name" and "collection" are for matching. */
    private List<Map<String, Object>> photos(String base) throws IOException {
        File dir = new File(dataDir, "photos");
        List<Map<String, Object>> photos = new ArrayList<>();
        for (String line : Files.readAllLines(new File(dir, "photos.txt").toPath(), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\\|", -1);
            String url = base + "files/photos/" + f[1];
            Map<String, Object> photo = new LinkedHashMap<>();
            photo.put("id", f[0]);
            try (DataInputStream in = new DataInputStream(new FileInputStream(new File(dir, f[1])))) {
                in.skipBytes(16); // PNG signature and IHDR header: width and height follow
                photo.put("width", in.readInt());
                photo.put("height", in.readInt());
            }
            photo.put("urls", Map.of("full", url, "regular", url, "small", url, "thumb", url));
            photo.put("user", Map.of("name", f[3], "username", f[4]));
            photo.put("links", Map.of("download_location", base + "photos/" + f[0] + "/download"));
            photo.put("name", f[2]);
            photo.put("collection", f[5]);
            photos.add(photo);
        }
        return photos;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private void send(HttpExchange exchange, int code, Object reply, int total) throws IOException {
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (total >= 0) {
            exchange.getResponseHeaders().set("X-Total", String.valueOf(total));
        }
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
