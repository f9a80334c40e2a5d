// Stand-in for the app's remote content server (the one network.ApiService talks to), which can't
// be had. It is a stand-in: a small JDK HttpServer that builds its replies from the images under
// stubs/server-data and serves those images by URL.
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * POST /api (form fields, "action" picks the reply) answers with status 1 and items built from the
 * PNG files of the data folder; GET /files/&lt;path&gt; serves those files. Folders per action:
 * getStickersV2 stickers/&lt;category&gt;/ (icon = first file), getBackgrounds
 * backgrounds/normal|creative/&lt;category&gt;/, getOverlay overlay/, getGlowingBG glowing/,
 * getWings wings/, getMirror mirror/, photoFilter photo_filter/&lt;rrggbb&gt;.png, getSpiral spiral/,
 * getPatterns patterns/, getOffers offers/ (product id = file name). Each item's image fields all
 * point at its one file. sendFeedback posts are recorded.
 */
public final class ContentServer {

    private final File dataDir = new File("stubs/server-data");
    private final Gson gson = new Gson();
    private final List<Map<String, String>> feedbacks = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Integer> requestCounts = new HashMap<>();
    private volatile int status = 1;
    private HttpServer server;
    private final PhotoSearchServer photoSearch = new PhotoSearchServer(dataDir);

    public static void main(String[] args) throws IOException {
        new ContentServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api", this::handleApi);
        server.createContext("/files/", this::handleFile);
        photoSearch.register(server);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The photo picker's search service, served beside the content API. */
    public PhotoSearchServer getPhotoSearch() {
        return photoSearch;
    }

    /** Form fields of each sendFeedback post, in arrival order. */
    public List<Map<String, String>> getFeedbacks() {
        return feedbacks;
    }

    /** Requests taken for an action (e.g. "getStickersV2"), or for "files". */
    public synchronized int getRequestCount(String name) {
        return requestCounts.getOrDefault(name, 0);
    }

    public synchronized int getRequestCount() {
        int total = 0;
        for (int count : requestCounts.values()) {
            total += count;
        }
        return total;
    }

    /** Status put in every later reply (1 by default; 2 is the app's "old app" answer). */
    public void setStatus(int status) {
        this.status = status;
    }

    private synchronized void count(String name) {
        requestCounts.merge(name, 1, Integer::sum);
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String action = String.valueOf(form.get("action"));
        count(action);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
        Map<String, Object> reply = new LinkedHashMap<>();
        // The background, overlay, mirror and pattern models read status as a String, the others as
        // a number.
        Object textStatus = String.valueOf(status);
        switch (action) {
            case "getStickersV2":
                reply.put("status", status);
                reply.put("data", stickerCategories(base));
                break;
            case "getBackgrounds":
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("normal", bgCategories(base, "backgrounds/normal"));
                data.put("creative", bgCategories(base, "backgrounds/creative"));
                reply.put("status", textStatus);
                reply.put("data", data);
                break;
            case "getOverlay":
                reply.put("status", textStatus);
                reply.put("data", items(base, "overlay", "thumb", "imagePath", "imageBg"));
                break;
            case "getGlowingBG":
                reply.put("status", textStatus);
                reply.put("data", items(base, "glowing", "thumb", "imagePath", "imageBg"));
                break;
            case "getWings":
                reply.put("status", textStatus);
                reply.put("data", items(base, "wings", "thumb", "imagePath", "imageBg"));
                break;
            case "getMirror":
                reply.put("status", textStatus);
                reply.put("data", items(base, "mirror", "thumb", "imagePath"));
                break;
            case "photoFilter":
                List<Map<String, Object>> filters = new ArrayList<>();
                for (File file : pngs("photo_filter")) {
                    Map<String, Object> filter = new LinkedHashMap<>();
                    filter.put("color", "#" + baseName(file));
                    filter.put("thumb", url(base, file));
                    filter.put("imagePath", url(base, file));
                    filter.put("alpha", "100");
                    filters.add(filter);
                }
                reply.put("status", status);
                reply.put("data", filters);
                break;
            case "getSpiral":
                reply.put("status", status);
                reply.put("data", items(base, "spiral", "thumb", "imageFront", "imageBack", "imageBg"));
                break;
            case "getPatterns":
                reply.put("status", textStatus);
                reply.put("data", items(base, "patterns", "thumb", "imagePath"));
                break;
            case "getOffers":
                List<Map<String, Object>> offers = new ArrayList<>();
                List<String> productIds = new ArrayList<>();
                for (File file : pngs("offers")) {
                    Map<String, Object> offer = new LinkedHashMap<>();
                    offer.put("offerInAppItemId", baseName(file));
                    offer.put("offerName", baseName(file));
                    offer.put("buttonColor", "FFFFFF");
                    offer.put("offerDescription", baseName(file));
                    offer.put("offerImage", url(base, file));
                    offer.put("textColor", "000000");
                    offer.put("offerStatus", "1");
                    offers.add(offer);
                    productIds.add(baseName(file));
                }
                reply.put("status", status);
                reply.put("offers", offers);
                reply.put("inAppItems", productIds);
                break;
            case "sendFeedback":
                feedbacks.add(form);
                reply.put("status", textStatus);
                reply.put("message", "Feedback received");
                break;
            default:
                reply.put("status", 0);
                reply.put("message", "Unknown action " + action);
        }
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private void handleFile(HttpExchange exchange) throws IOException {
        count("files");
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath().substring("/files/".length()), StandardCharsets.UTF_8);
        File file = new File(dataDir, path).getCanonicalFile();
        if (!file.getPath().startsWith(dataDir.getCanonicalPath() + File.separator) || !file.isFile()) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
    }

    private List<Map<String, Object>> stickerCategories(String base) {
        List<Map<String, Object>> categories = new ArrayList<>();
        for (File dir : dirs("stickers")) {
            List<Map<String, Object>> stickers = items(base, "stickers/" + dir.getName(), "path");
            if (stickers.isEmpty()) {
                continue;
            }
            Map<String, Object> category = new LinkedHashMap<>();
            category.put("name", dir.getName());
            category.put("icon", stickers.get(0).get("path"));
            category.put("stickersList", stickers);
            categories.add(category);
        }
        return categories;
    }

    private List<Map<String, Object>> bgCategories(String base, String folder) {
        List<Map<String, Object>> categories = new ArrayList<>();
        for (File dir : dirs(folder)) {
            Map<String, Object> category = new LinkedHashMap<>();
            category.put("categoryName", dir.getName());
            category.put("subData", items(base, folder + "/" + dir.getName(), "thumb", "imagePath", "imageBack", "imageFront"));
            categories.add(category);
        }
        return categories;
    }

    /** One item per PNG of the folder, with each named field set to the file's URL. */
    private List<Map<String, Object>> items(String base, String folder, String... fields) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (File file : pngs(folder)) {
            Map<String, Object> item = new LinkedHashMap<>();
            for (String field : fields) {
                item.put(field, url(base, file));
            }
            items.add(item);
        }
        return items;
    }

    private List<File> pngs(String folder) {
        File[] files = new File(dataDir, folder).listFiles((dir, name) -> name.endsWith(".png"));
        return sorted(files);
    }

    private List<File> dirs(String folder) {
        File[] files = new File(dataDir, folder).listFiles(File::isDirectory);
        return sorted(files);
    }

    private static List<File> sorted(File[] files) {
        List<File> list = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
        Collections.sort(list);
        return list;
    }

    private String url(String base, File file) {
        String relative = dataDir.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
        return base + relative;
    }

    private static String baseName(File file) {
        String name = file.getName();
        return name.substring(0, name.lastIndexOf('.'));
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
