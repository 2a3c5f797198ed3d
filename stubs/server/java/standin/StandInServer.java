package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Stand-in for every HTTP server the app calls (resource and template API, AI API and its OSS
 * storage, store and licence API, app config, push, tracking, feedback, tutorials and media hosts),
 * which can't be reached here. The start command and tests start it in-process; setting the
 * system property {@link #BASE_URL_PROPERTY} makes the code's base-URL pickers put this server
 * first, each service under its own first path segment. Lists come from the data folder
 * (stubs/server/data, "{base}" in a file stands for this server's URL); downloads are generated
 * placeholders; AI results are computed from the uploaded image; the licence server refuses every
 * purchase, as it never saw one.
 */
public class StandInServer {
    public static final String BASE_URL_PROPERTY = "standin.server.url";
    private static final String DATA_DIR_PROPERTY = "standin.data.dir";

    private static StandInServer sRunning;

    private final HttpServer mServer;
    private final String mBaseUrl;
    private final File mDataDir;
    private final List<String> mRequests = Collections.synchronizedList(new ArrayList<>());
    /** Uploaded objects by "bucket/key", and AI results by task id. */
    private final Map<String, byte[]> mObjects = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> mTasks = new ConcurrentHashMap<>();
    private final AtomicInteger mNextTaskId = new AtomicInteger(1);

    private StandInServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        mServer.setExecutor(Executors.newCachedThreadPool());
        mBaseUrl = "http://127.0.0.1:" + mServer.getAddress().getPort();
        mDataDir = new File(System.getProperty(DATA_DIR_PROPERTY, "stubs/server/data"));
    }

    /**
     * Starts the server on the port (0 picks a free one), points the app at it and returns its
     * base URL. A running server is stopped first.
     */
    public static synchronized String start(int port) throws IOException {
        stop();
        sRunning = new StandInServer(port);
        sRunning.mServer.start();
        System.setProperty(BASE_URL_PROPERTY, sRunning.mBaseUrl);
        return sRunning.mBaseUrl;
    }

    public static synchronized void stop() {
        if (sRunning != null) {
            sRunning.mServer.stop(0);
            sRunning = null;
            System.clearProperty(BASE_URL_PROPERTY);
        }
    }

    /**
     * Each request as "METHOD path?query", in arrival order.
     */
    public static synchronized List<String> requests() {
        return sRunning == null ? Collections.emptyList() : new ArrayList<>(sRunning.mRequests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        String line = method + " " + path + (query == null ? "" : "?" + query);
        mRequests.add(line);
        System.out.println("[stand-in server] " + line);
        byte[] body = readAll(exchange.getRequestBody());
        try {
            route(exchange, method, path, query, body);
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange exchange, String method, String path, String query, byte[] body)
            throws IOException {
        // For /collage/api/v2/templates/7 this gives service "collage" and rest
        // "api/v2/templates/7"; a bare "/" gives service "" and falls to the 404 default.
        String[] parts = path.substring(1).split("/", 2);
        String service = parts[0];
        String rest = parts.length > 1 ? parts[1] : "";
        switch (service) {
            case "collage":
                // EditRequestCenter: api/v2/<list>, api/v2/templates/<guid>, api/v2/watermark/<type>,
                // a list of one category (cut/backdrop?category=, recommend_labels?material_type=),
                // search endpoints.
                String list = rest.replaceFirst("^api/v2/", "").replace('/', '_');
                String category = formField(query, "category") + formField(query, "material_type");
                if (list.equals("image_search")) {
                    sendImageSearch(exchange, formField(query, "keyword"), formField(query, "offset"));
                } else {
                    sendData(exchange, "collage/" + list + (category.isEmpty() ? "" : "_" + category),
                            formField(query, "label"));
                }
                return;
            case "cutout":
                handleCutout(exchange, rest, query, body);
                return;
            case "ai":
                handleAi(exchange, method, rest, query, body);
                return;
            case "oss":
                sendJson(exchange, 200, stsInfo());
                return;
            case "bucket":
                handleBucket(exchange, method, rest, body);
                return;
            case "results":
                sendBytes(exchange, mObjects.get("results/" + rest), "image/png");
                return;
            case "files":
                handleFile(exchange, rest);
                return;
            case "license":
                handleLicense(exchange, rest);
                return;
            case "store":
                // The store's share-link e-mail is recorded in the request log and accepted, under
                // the store API's success code.
                JsonObject sent = dataObject("result", "sent");
                sent.addProperty("code", 200);
                sendJson(exchange, 200, sent);
                return;
            case "account":
                // Sign-in is not rebuilt: requests are recorded and refused.
                sendJson(exchange, 400, error(400, "accounts are not available on the stand-in server"));
                return;
            case "config":
                // App config: nothing newer than what the app holds.
                send(exchange, 304, "application/json", null);
                return;
            case "push":
                // Push registration: each installation gets its own id, under the push API's success code.
                JsonObject registered = dataObject("uid", "push-" + mRequests.size());
                registered.addProperty("code", 200000);
                sendJson(exchange, 200, registered);
                return;
            case "track":
            case "feedback":
                // Tracking, analysis and feedback are recorded in the request log and accepted.
                sendJson(exchange, "feedback".equals(service) ? 201 : 200,
                        dataObject("id", String.valueOf(mRequests.size())));
                return;
            case "tutorial":
                sendData(exchange, "tutorial", "");
                return;
            default:
                send(exchange, 404, "text/plain", null);
        }
    }

    private void handleAi(HttpExchange exchange, String method, String rest, String query, byte[] body)
            throws IOException {
        if (rest.equals("api/task/query") || rest.equals("api/sdtask/query")) {
            JsonObject task = mTasks.get(formField(query, "task_id"));
            if (task == null) {
                sendJson(exchange, 404, error(404, "no such task"));
            } else {
                JsonObject response = new JsonObject();
                response.add("data", task);
                sendJson(exchange, 200, response);
            }
        } else if ("POST".equals(method) && (rest.endsWith("/async") || rest.startsWith("api/analyze/"))) {
            // Task ids and cutout signs draw on one counter, so after sign cut1 the next task is
            // 2.
            String taskId = String.valueOf(mNextTaskId.getAndIncrement());
            mTasks.put(taskId, runTask(taskId, rest, body));
            sendJson(exchange, 200, dataObject("task_id", taskId));
        } else if ("POST".equals(method)) {
            sendJson(exchange, 200, dataObject("result", "ok"));
        } else {
            sendData(exchange, "ai/" + rest.replaceFirst("^api/", "").replace('/', '_'), "");
        }
    }

    /**
     * Runs an AI task at once: its result is the uploaded image with its colours inverted (for a
     * cutout, the mask of the image's darker half, transparent elsewhere; for detection, that mask
     * as one object; for analysis, the image's own bounds).
     */
    private JsonObject runTask(String taskId, String rest, byte[] body) throws IOException {
        JsonObject task = new JsonObject();
        task.addProperty("task_id", taskId);
        String ossUri;
        try {
            ossUri = findOssUri(JsonParser.parseString(new String(body, StandardCharsets.UTF_8)));
        } catch (RuntimeException e) {
            ossUri = null;
        }
        byte[] upload = ossUri == null ? null : mObjects.get(ossUri.substring("oss://".length()));
        BufferedImage image = upload == null ? null : ImageIO.read(new ByteArrayInputStream(upload));
        if (image == null) {
            task.addProperty("status", "failed");
            task.addProperty("exception_code", 400);
            task.addProperty("exception_message", "no uploaded image in the request");
            return task;
        }
        task.addProperty("status", "success");
        JsonObject result = new JsonObject();
        result.addProperty("input_url", ossUri);
        String resultUrl = mBaseUrl + "/results/" + taskId + ".png";
        int w = image.getWidth();
        int h = image.getHeight();
        if (rest.startsWith("api/analyze/")) {
            JsonObject region = new JsonObject();
            region.addProperty("x", 0);
            region.addProperty("y", 0);
            region.addProperty("w", w);
            region.addProperty("h", h);
            JsonObject face = new JsonObject();
            face.add("region", region);
            result.add("results", single(face));
        } else if (rest.contains("detect")) {
            mObjects.put("results/" + taskId + ".png", png(darkMask(image)));
            JsonObject object = new JsonObject();
            object.addProperty("label", "object");
            object.addProperty("confidence", 1);
            object.addProperty("mask_url", resultUrl);
            JsonArray box = new JsonArray();
            box.add(0);
            box.add(0);
            box.add(w);
            box.add(h);
            object.add("bbox", box);
            result.add("results", single(object));
        } else {
            mObjects.put("results/" + taskId + ".png", png(rest.startsWith("api/cutout/") ? darkMask(image) : invert(image)));
            result.addProperty("result_url", resultUrl);
        }
        task.add("result", result);
        return task;
    }

    /**
     * The cutout server: the mask of an uploaded photo (Base64 in the form field "data") is its
     * darker half, ready at once under the returned sign.
     */
    private void handleCutout(HttpExchange exchange, String rest, String query, byte[] body) throws IOException {
        JsonObject response = new JsonObject();
        if (rest.endsWith("request_cutout")) {
            String sign = "cut" + mNextTaskId.getAndIncrement();
            String data = formField(new String(body, StandardCharsets.UTF_8), "data");
            BufferedImage image = data.isEmpty() ? null
                    : ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(data)));
            if (image != null) {
                mObjects.put("results/" + sign + ".png", png(darkMask(image)));
            }
            response.addProperty("sign", sign);
        } else {
            String sign = formField(query, "sign");
            boolean done = mObjects.containsKey("results/" + sign + ".png");
            // 1 means the mask is ready and 2 means pending; a sign whose upload did not decode
            // never gets a mask, so its queries keep returning 2.
            response.addProperty("status", done ? 1 : 2);
            if (done) {
                response.addProperty("img_url", mBaseUrl + "/results/" + sign + ".png");
            }
        }
        sendJson(exchange, 200, response);
    }

    private static String findOssUri(JsonElement element) {
        if (element.isJsonPrimitive() && element.getAsString().startsWith("oss://")) {
            return element.getAsString();
        }
        Iterable<JsonElement> children = element.isJsonObject() ? element.getAsJsonObject().asMap().values()
                : element.isJsonArray() ? element.getAsJsonArray() : Collections.emptyList();
        for (JsonElement child : children) {
            String found = findOssUri(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void handleBucket(HttpExchange exchange, String method, String key, byte[] body) throws IOException {
        if ("PUT".equals(method)) {
            mObjects.put(key, body);
            exchange.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(Arrays.hashCode(body)) + "\"");
            send(exchange, 200, "text/plain", null);
        } else {
            sendBytes(exchange, mObjects.get(key), "application/octet-stream");
        }
    }

    private JsonObject stsInfo() {
        JsonObject token = new JsonObject();
        token.addProperty("access_key_id", "stand-in");
        token.addProperty("access_key_secret", "stand-in");
        token.addProperty("security_token", "stand-in");
        token.addProperty("expiration", System.currentTimeMillis() / 1000 + 3600);
        JsonObject data = new JsonObject();
        data.addProperty("bucket_name", "uploads");
        data.addProperty("bucket_region", "local");
        data.addProperty("end_point", mBaseUrl + "/bucket");
        data.addProperty("data_folder", "images");
        data.add("sts_token", token);
        JsonObject response = new JsonObject();
        response.add("data", data);
        return response;
    }

    /**
     * The licence server: it holds no purchases, so a query finds none and a verify is refused;
     * purchase tracking is accepted.
     */
    private void handleLicense(HttpExchange exchange, String rest) throws IOException {
        if (rest.endsWith("purchase/query")) {
            JsonObject response = new JsonObject();
            response.add("data", new JsonArray());
            sendJson(exchange, 200, response);
        } else if (rest.endsWith("purchase/verify")) {
            sendJson(exchange, 400, error(400101, "purchase not found"));
        } else {
            sendJson(exchange, 200, error(0, "success"));
        }
    }

    /**
     * Downloads named by the lists: a .zip holds the entries its data/files/&lt;path&gt;.txt lists (one
     * placeholder PNG if there is none), each the file of that name beside the listing if there is
     * one (images as they are), a font is one of this machine's, anything else is a
     * solid-colour PNG whose colour comes from its path, so that different files show apart.
     */
    private void handleFile(HttpExchange exchange, String path) throws IOException {
        if (path.endsWith(".zip")) {
            // For fonts/set/a.zip the folder is "fonts/set/", the listing is
            // files/fonts/set/a.zip.txt, and the fallback is files/fonts/set/default.zip.txt.
            String folder = path.substring(0, path.lastIndexOf('/') + 1);
            File listing = new File(mDataDir, "files/" + path + ".txt");
            if (!listing.isFile()) {
                listing = new File(mDataDir, "files/" + folder + "default.zip.txt");
            }
            List<String> entries = listing.isFile() ? Files.readAllLines(listing.toPath())
                    : Collections.singletonList("thumb.png");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                for (String entry : entries) {
                    if (entry.trim().isEmpty()) {
                        continue;
                    }
                    zip.putNextEntry(new ZipEntry(entry.trim()));
                    File content = new File(mDataDir, "files/" + folder + entry.trim());
                    zip.write(content.isFile() ? isImage(entry) ? Files.readAllBytes(content.toPath())
                            : fill(Files.readAllBytes(content.toPath()))
                            : isFont(entry) ? font() : png(solid(path + "/" + entry)));
                    zip.closeEntry();
                }
            }
            sendBytes(exchange, bytes.toByteArray(), "application/zip");
        } else if (isFont(path)) {
            sendBytes(exchange, font(), "font/ttf");
        } else {
            sendBytes(exchange, png(solid(path)), "image/png");
        }
    }

    private static boolean isImage(String path) {
        return path.trim().endsWith(".png") || path.trim().endsWith(".jpg");
    }

    private static boolean isFont(String path) {
        return path.trim().endsWith(".ttf") || path.trim().endsWith(".otf");
    }

    /**
     * A font is a copy of one that this machine has.
     */
    private static byte[] font() throws IOException {
        File font = new File(System.getProperty("standin.font", "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf"));
        return font.isFile() ? Files.readAllBytes(font.toPath()) : null;
    }

    private static BufferedImage solid(String name) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        // The low 24 bits of the name's hash, with each channel forced to at least 0x40, so equal
        // paths always get the same colour.
        int rgb = name.hashCode() & 0xFFFFFF | 0x404040;
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        return image;
    }

    private static BufferedImage invert(BufferedImage source) {
        BufferedImage image = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < source.getHeight(); y++) {
            for (int x = 0; x < source.getWidth(); x++) {
                int argb = source.getRGB(x, y);
                // Alpha is kept and RGB flipped: 0xFF102030 becomes 0xFFEFDFCF.
                image.setRGB(x, y, argb & 0xFF000000 | ~argb & 0xFFFFFF);
            }
        }
        return image;
    }

    private static BufferedImage darkMask(BufferedImage source) {
        BufferedImage image = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < source.getHeight(); y++) {
            for (int x = 0; x < source.getWidth(); x++) {
                int rgb = source.getRGB(x, y);
                // Weights are 3:6:1 out of 10; pure red gives 765/10 = 76, below 128, so it turns
                // opaque white, while pure green gives 153 and stays transparent.
                int luma = ((rgb >> 16 & 0xFF) * 3 + (rgb >> 8 & 0xFF) * 6 + (rgb & 0xFF)) / 10;
                image.setRGB(x, y, luma < 128 ? 0xFFFFFFFF : 0);
            }
        }
        return image;
    }

    private static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * Sends a data file; for a search (a non-empty label) only the "items" that mention the label
     * stay.
     */
    private void sendData(HttpExchange exchange, String name, String label) throws IOException {
        File file = new File(mDataDir, name + ".json");
        if (!file.isFile()) {
            send(exchange, 404, "application/json", null);
            return;
        }
        byte[] content = fill(Files.readAllBytes(file.toPath()));
        if (!label.isEmpty()) {
            JsonObject json = JsonParser.parseString(new String(content, StandardCharsets.UTF_8)).getAsJsonObject();
            json.add("items", mentioning(json.getAsJsonArray("items"), label));
            content = json.toString().getBytes(StandardCharsets.UTF_8);
        }
        send(exchange, 200, "application/json", content);
    }

    /**
     * The image search: the images that mention the keyword, from the offset on, with the offset
     * that a next page would start at.
     */
    private void sendImageSearch(HttpExchange exchange, String keyword, String offset) throws IOException {
        File file = new File(mDataDir, "collage/image_search.json");
        JsonObject json = JsonParser.parseString(new String(fill(Files.readAllBytes(file.toPath())),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray found = mentioning(json.getAsJsonArray("items"), keyword);
        // A missing or non-numeric offset starts at 0 and a large one is clamped to the match
        // count; since the page runs to the end, next_offset is always that count.
        int from = offset.matches("\\d+") ? Math.min(Integer.parseInt(offset), found.size()) : 0;
        JsonArray page = new JsonArray();
        for (int i = from; i < found.size(); i++) {
            page.add(found.get(i));
        }
        json.addProperty("query_keyword", keyword);
        json.addProperty("total", found.size());
        json.addProperty("current_offset", from);
        json.addProperty("next_offset", found.size());
        json.add("items", page);
        sendJson(exchange, 200, json);
    }

    private static JsonArray mentioning(JsonArray items, String word) {
        JsonArray found = new JsonArray();
        for (JsonElement item : items) {
            // The match is case-insensitive over the item's whole JSON text, keys included, not
            // one field.
            if (item.toString().toLowerCase().contains(word.toLowerCase())) {
                found.add(item);
            }
        }
        return found;
    }

    private byte[] fill(byte[] content) {
        return new String(content, StandardCharsets.UTF_8).replace("{base}", mBaseUrl).getBytes(StandardCharsets.UTF_8);
    }

    private static JsonArray single(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    private static JsonObject dataObject(String key, String value) {
        JsonObject data = new JsonObject();
        data.addProperty(key, value);
        JsonObject response = new JsonObject();
        response.add("data", data);
        return response;
    }

    private static JsonObject error(int code, String message) {
        JsonObject response = new JsonObject();
        response.addProperty("code", code);
        response.addProperty("message", message);
        return response;
    }

    private static String formField(String form, String name) {
        if (form != null) {
            for (String pair : form.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    private void sendJson(HttpExchange exchange, int status, JsonObject json) throws IOException {
        send(exchange, status, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void sendBytes(HttpExchange exchange, byte[] bytes, String type) throws IOException {
        send(exchange, bytes == null ? 404 : 200, type, bytes);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        // Length -1 tells HttpServer there is no body; it is used for null bytes and for every
        // 304.
        boolean empty = bytes == null || status == 304;
        exchange.sendResponseHeaders(status, empty ? -1 : bytes.length);
        if (!empty) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }
}
