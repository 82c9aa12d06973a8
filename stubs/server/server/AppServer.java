/*
 * Stand-in for the app's own server: serves every endpoint the app calls from a JSON data file and
 * keeps its state (view counts, bookmarks, comments, deleted users) in memory. JDK classes only, so
 * it also runs alone: java stubs/server/server/AppServer.java stubs/server/sample-data.json 8080
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

/** The server stand-in: one HTTP server on 127.0.0.1 with the API, image and game-page routes. */
public final class AppServer {
    /** Keys of a content row, in reply order. */
    private static final String[] ROW_KEYS = {"content_id", "content_title", "content_image",
            "content_publish_date", "content_category_id", "category_title", "content_duration",
            "content_viewed", "content_url", "content_type_title", "content_type_id",
            "content_user_role_id", "content_orientation", "user_role_title", "content_featured",
            "content_special", "content_retro", "content_sm", "content_description", "content_width",
            "content_cached", "user_username"};
    private static final String[] FLAGS = {"content_featured", "content_special", "content_retro", "content_sm"};
    private static final String[] STARS = {"one", "two", "three", "four", "five"};
    private static final Set<String> POSTS = Set.of("api/content/view", "api/bookmark/add",
            "api/bookmark/remove", "api/comments/add", "api/user/login", "api/user/delete");
    private static final Set<String> IMAGE_KINDS = Set.of("content", "category", "slider", "user");

    private final HttpServer http;
    private final ExecutorService executor;
    private final List<Map<String, Object>> categories, content, users, comments, slider, withdrawalTypes;
    private final Map<String, Object> pages, roleTitles;
    private final Map<String, Set<Long>> bookmarks = new HashMap<>();
    private final Set<String> deletedUsers = new HashSet<>();

    /** A reply: status, content type and body. */
    private record Reply(int status, String type, byte[] body) { }

    @SuppressWarnings("unchecked")
    private AppServer(Map<String, Object> data, int port) throws IOException {
        categories = list(data.get("categories"));
        content = list(data.get("content"));
        users = list(data.get("users"));
        comments = list(data.get("comments"));
        slider = list(data.get("slider"));
        withdrawalTypes = list(data.get("withdrawal_types"));
        pages = (Map<String, Object>) data.getOrDefault("pages", new HashMap<>());
        roleTitles = (Map<String, Object>) data.getOrDefault("role_titles", new HashMap<>());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "app-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Loads the data file and serves it on 127.0.0.1:port (0 = a free port). */
    @SuppressWarnings("unchecked")
    public static AppServer start(String dataFile, int port) {
        try {
            String text = Files.readString(Path.of(dataFile), StandardCharsets.UTF_8);
            return new AppServer((Map<String, Object>) new JsonReader(text).value(), port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        AppServer server = start(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println(server.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            // Leading and trailing slashes are stripped, so "/api/categories/" and
            // "api/categories" reach the same route.
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            boolean post = "POST".equalsIgnoreCase(ex.getRequestMethod());
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            if (post) {
                p.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            if (POSTS.contains(path) && !post) {
                reply = text(405, "MethodNotAllowed");
            } else {
                // Routing holds the instance lock because the pool's handler threads share the
                // lists, maps and sets that the view, bookmark, comment and delete routes change.
                synchronized (this) {
                    reply = route(path, p);
                }
                // GET routes change nothing, so a POST to one is refused after routing.
                if (post && !POSTS.contains(path) && reply.status != 404) {
                    reply = text(405, "MethodNotAllowed");
                }
            }
        } catch (RuntimeException e) {
            reply = text(500, "ServerError: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        // A length of -1 tells HttpServer there is no body; 0 would instead announce a chunked
        // body of unknown length.
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        ex.getResponseBody().write(reply.body);
        ex.close();
    }

    private Reply route(String path, Map<String, String> p) {
        String contentId = p.getOrDefault("content_id", "");
        String userId = p.getOrDefault("user_id", "");
        switch (path) {
            case "api/categories":
                return json(categories);
            case "api/content/category":
                return json(page(c -> str(c.get("content_category_id")).equals(p.get("category_id")), p));
            case "api/content/latest":
            case "api/content/similar":
                return json(page(c -> (!p.containsKey("category_id")
                        || str(c.get("content_category_id")).equals(p.get("category_id")))
                        && !str(c.get("content_id")).equals(contentId), p));
            case "api/content/popular":
                // Sorting ascending by views, then by id, and reversing the whole comparator puts
                // the most viewed first, with ties going to the higher id; last_id plays no part
                // here.
                return json(content.stream()
                        .sorted(Comparator.comparingLong((Map<String, Object> c) -> num(c.get("content_viewed"), 0))
                                .thenComparingLong(c -> num(c.get("content_id"), 0)).reversed())
                        .limit(limit(p)).map(this::row).collect(Collectors.toList()));
            case "api/content/featured":
                return json(page(c -> Stream.of(FLAGS).anyMatch(f -> "1".equals(str(c.get(f)))), p));
            case "api/content/related": {
                Map<String, Object> base = contentId.isEmpty() ? newest() : find(contentId);
                if (base == null) {
                    return json(List.of());
                }
                return json(page(c -> c != base && str(c.get("content_category_id"))
                        .equals(str(base.get("content_category_id"))), p));
            }
            case "api/slider":
                return json(slider);
            case "api/content/search": {
                String keyword = p.getOrDefault("keyword", "").toLowerCase(Locale.ROOT);
                return json(page(c -> str(c.get("content_title")).toLowerCase(Locale.ROOT).contains(keyword)
                        || str(c.get("content_description")).toLowerCase(Locale.ROOT).contains(keyword), p));
            }
            case "api/content/view": {
                Map<String, Object> c = find(contentId);
                if (c == null) {
                    return text(200, "Failed");
                }
                c.put("content_viewed", num(c.get("content_viewed"), 0) + 1);
                return text(200, "OK");
            }
            case "api/bookmark/status":
                return text(200, bookmarks.getOrDefault(userId, Set.of()).contains(num(contentId, -1))
                        ? "ContentIsBookmark" : "ContentIsNotBookmark");
            case "api/bookmark/add":
            case "api/bookmark/remove": {
                if (user(userId) == null || find(contentId) == null) {
                    return text(200, "FormValidationError");
                }
                Set<Long> marks = bookmarks.computeIfAbsent(userId, k -> new HashSet<>());
                if (path.endsWith("add")) {
                    marks.add(num(contentId, -1));
                    return text(200, "Bookmark added");
                }
                marks.remove(num(contentId, -1));
                return text(200, "Bookmark removed");
            }
            case "api/content/ratings":
                return json(List.of(ratings(contentId)));
            case "api/comments":
                return json(comments(contentId, p));
            case "api/comments/add":
                return text(200, addComment(contentId, userId, p));
            case "api/user/login":
                return login(p.getOrDefault("mobile", ""), p.getOrDefault("password", ""));
            case "api/user/delete":
                return text(200, deleteUser(userId));
            case "api/withdrawal/types":
                return json(withdrawalTypes);
            default:
                return routePrefixed(path);
        }
    }

    /** Routes whose path carries a value: details/<id>, page/<name>, uploads/<kind>/<name>, games/<id>.html. */
    private Reply routePrefixed(String path) {
        String[] parts = path.split("/");
        if (path.startsWith("api/content/details/") && parts.length == 4) {
            Map<String, Object> c = find(parts[3]);
            return json(c == null ? List.of() : List.of(row(c)));
        }
        if (path.startsWith("api/page/") && parts.length == 3 && pages.containsKey(parts[2])) {
            return json(List.of(Map.of("page_content", str(pages.get(parts[2])))));
        }
        if (parts.length == 3 && parts[0].equals("uploads") && IMAGE_KINDS.contains(parts[1])) {
            return new Reply(200, "image/png", png(parts[2]));
        }
        if (parts.length == 2 && parts[0].equals("games") && parts[1].matches("\\d+\\.html")) {
            Map<String, Object> c = find(parts[1].replace(".html", ""));
            if (c != null) {
                return new Reply(200, "text/html; charset=utf-8", gamePage(str(c.get("content_title"))));
            }
        }
        return text(404, "NotFound");
    }

    /** Content matching the filter, newest first, with ids below last_id, at most limit items. */
    private List<Object> page(Predicate<Map<String, Object>> filter, Map<String, String> p) {
        // A last_id that is missing, 0, negative or unparsable turns paging off; otherwise only
        // ids strictly below it pass, so last_id=10 over ids 12, 9 and 7 with limit 1 gives [9].
        long lastId = num(p.get("last_id"), 0);
        return content.stream().filter(filter)
                .filter(c -> lastId <= 0 || num(c.get("content_id"), 0) < lastId)
                .sorted(Comparator.comparingLong((Map<String, Object> c) -> num(c.get("content_id"), 0)).reversed())
                .limit(limit(p)).map(this::row).collect(Collectors.toList());
    }

    /** A full content row: derived titles filled in, content_url made absolute. */
    private Map<String, Object> row(Map<String, Object> c) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : ROW_KEYS) {
            row.put(key, c.containsKey(key) ? c.get(key) : "");
        }
        row.put("content_id", num(c.get("content_id"), 0));
        row.put("content_viewed", num(c.get("content_viewed"), 0));
        if (!c.containsKey("category_title")) {
            row.put("category_title", categories.stream()
                    .filter(k -> str(k.get("category_id")).equals(str(c.get("content_category_id"))))
                    .map(k -> k.get("category_title")).findFirst().orElse(""));
        }
        if (!c.containsKey("user_role_title")) {
            row.put("user_role_title", str(roleTitles.get(str(c.get("content_user_role_id")))));
        }
        String url = str(c.get("content_url"));
        row.put("content_url", url.contains("://") ? url : baseUrl() + url.replaceFirst("^/+", ""));
        return row;
    }

    private Map<String, Object> ratings(String contentId) {
        int[] counts = new int[6];
        comments.stream().filter(m -> str(m.get("content_id")).equals(contentId))
                .mapToLong(m -> num(m.get("comment_rate"), 0)).filter(r -> r >= 1 && r <= 5)
                .forEach(r -> counts[(int) r]++);
        int rows = 0;
        int total = 0;
        for (int r = 1; r <= 5; r++) {
            rows += counts[r];
            total += r * counts[r];
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("total_rate", total);
        m.put("row_rate", rows);
        // For example, rates 5, 5 and 4 give total 14 and rows 3, so the average is
        // round(46.67)/10 = 4.7, five_star_average is 67 and four_star_average is 33.
        m.put("rate_average", rows == 0 ? 0.0 : Math.round(10.0 * total / rows) / 10.0);
        for (int r = 1; r <= 5; r++) {
            m.put(STARS[r - 1] + "_star_average", rows == 0 ? 0 : Math.round(100f * counts[r] / rows));
        }
        return m;
    }

    /** Comments of one content, newest first, with ids below last_id. */
    private List<Object> comments(String contentId, Map<String, String> p) {
        long lastId = num(p.get("last_id"), 0);
        return comments.stream().filter(m -> str(m.get("content_id")).equals(contentId))
                .filter(m -> lastId <= 0 || num(m.get("comment_id"), 0) < lastId)
                .sorted(Comparator.comparingLong((Map<String, Object> m) -> num(m.get("comment_id"), 0)).reversed())
                .limit(limit(p)).map(m -> {
                    Map<String, Object> author = users.stream()
                            .filter(u -> str(u.get("user_id")).equals(str(m.get("user_id"))))
                            .findFirst().orElse(Map.of());
                    Map<String, Object> out = new LinkedHashMap<>();
                    out.put("comment_id", num(m.get("comment_id"), 0));
                    out.put("user_username", (str(author.get("first_name")) + " " + str(author.get("last_name"))).trim());
                    out.put("comment_user_id", str(m.get("user_id")));
                    out.put("comment_text", str(m.get("comment_text")));
                    out.put("comment_time", str(m.get("comment_time")));
                    out.put("comment_rate", str(m.get("comment_rate")));
                    out.put("user_image", str(author.get("photo")));
                    return out;
                }).collect(Collectors.toList());
    }

    /** Adds a comment by a live user on existing content; the rate is 0 (none) to 5. */
    private String addComment(String contentId, String userId, Map<String, String> p) {
        String text = p.getOrDefault("comment_text", "").trim();
        // A missing rate defaults to "0" (no rating), while an unparsable one becomes -1 and fails
        // the range check below.
        long rate = num(p.getOrDefault("comment_rate", "0"), -1);
        if (find(contentId) == null || user(userId) == null || text.isEmpty() || rate < 0 || rate > 5) {
            return "FormValidationError";
        }
        // The new id is one above the highest comment id, or 1 when there are no comments.
        long id = comments.stream().mapToLong(m -> num(m.get("comment_id"), 0)).max().orElse(0) + 1;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("comment_id", id);
        m.put("content_id", num(contentId, 0));
        m.put("user_id", userId);
        m.put("comment_text", text);
        m.put("comment_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        m.put("comment_rate", String.valueOf(rate));
        comments.add(m);
        return "CommentAdded";
    }

    private Reply login(String mobile, String password) {
        for (Map<String, Object> u : users) {
            if (!deletedUsers.contains(str(u.get("user_id"))) && !mobile.isEmpty()
                    && str(u.get("mobile")).equals(mobile) && str(u.get("password")).equals(password)) {
                Map<String, Object> out = new LinkedHashMap<>();
                for (String key : new String[] {"user_id", "mobile", "first_name", "last_name", "email",
                        "photo", "role_id", "coins"}) {
                    // Keys without the user_ prefix get it, so role_id comes back as user_role_id
                    // while user_id stays as it is.
                    out.put(key.startsWith("user_") ? key : "user_" + key, str(u.get(key)));
                }
                return json(List.of(out));
            }
        }
        return text(200, "WrongMobileOrPassword");
    }

    private String deleteUser(String userId) {
        if (userId.isEmpty()) {
            return "FormValidationError";
        }
        Map<String, Object> u = user(userId);
        if (u == null) {
            return "Failed";
        }
        if (str(u.get("role_id")).equals("1")) {
            return "YouCanNotDeleteSuperAdmin";
        }
        // The user stays in the users list; user() and login() skip it by checking this set.
        deletedUsers.add(userId);
        bookmarks.remove(userId);
        return "AccountDeleted";
    }

    /** A live (not deleted) user by id, or null. */
    private Map<String, Object> user(String userId) {
        return deletedUsers.contains(userId) ? null : users.stream()
                .filter(u -> str(u.get("user_id")).equals(userId)).findFirst().orElse(null);
    }

    private Map<String, Object> find(String contentId) {
        return content.stream().filter(c -> str(c.get("content_id")).equals(contentId)).findFirst().orElse(null);
    }

    private Map<String, Object> newest() {
        return content.stream().max(Comparator.comparingLong(c -> num(c.get("content_id"), 0))).orElse(null);
    }

    /** A 64x64 PNG of one colour, the hue taken from the file name. */
    private static byte[] png(String name) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        // The top 24 bits of the mixed hash, divided by 2^24, give a hue in [0, 1), so a given
        // name always yields the same colour.
        int rgb = Color.HSBtoRGB(((name.hashCode() * 0x9E3779B9) >>> 8) / 16777216f, 0.55f, 0.85f);
        int[] pixels = new int[64 * 64];
        Arrays.fill(pixels, rgb);
        image.setRGB(0, 0, 64, 64, pixels, 0, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A small playable page: a button that counts taps. */
    private static byte[] gamePage(String title) {
        // The ampersand is replaced first so the entities added for angle brackets are not escaped
        // a second time.
        String t = title.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + t
                + "</title></head><body><h1>" + t + "</h1><p id=\"score\">Score: 0</p>"
                + "<button onclick=\"var s=document.getElementById('score');"
                + "s.textContent='Score: '+(parseInt(s.textContent.slice(7))+1)\">Tap</button>"
                + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static long limit(Map<String, String> p) {
        long limit = num(p.get("limit"), 40);
        // A limit that is missing, zero, negative or unparsable falls back to 40.
        return limit > 0 ? limit : 40;
    }

    /** A JSON reply; an empty list is answered as the app's server does, with an error: 404 NoResult. */
    private static Reply json(Object value) {
        if (value instanceof List<?> l && l.isEmpty()) {
            return text(404, "NoResult");
        }
        StringBuilder b = new StringBuilder();
        write(b, value);
        return new Reply(200, "application/json; charset=utf-8", b.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply text(int status, String s) {
        return new Reply(status, "text/plain; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    /** Decodes a query string or form body. */
    private static Map<String, String> form(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object value) {
        return value == null ? new ArrayList<>() : (List<Map<String, Object>>) value;
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static long num(Object o, long fallback) {
        try {
            return o instanceof Number n ? n.longValue() : Long.parseLong(str(o).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static void write(StringBuilder b, Object v) {
        if (v instanceof Map<?, ?> m) {
            b.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : m.entrySet()) {
                b.append(sep);
                write(b, String.valueOf(e.getKey()));
                b.append(':');
                write(b, e.getValue());
                sep = ",";
            }
            b.append('}');
        } else if (v instanceof List<?> l) {
            b.append('[');
            for (int i = 0; i < l.size(); i++) {
                b.append(i > 0 ? "," : "");
                write(b, l.get(i));
            }
            b.append(']');
        } else if (v instanceof String s) {
            b.append('"');
            for (char c : s.toCharArray()) {
                b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : c);
            }
            b.append('"');
        } else {
            b.append(v); // numbers, booleans, null
        }
    }

    /** Minimal JSON reader: objects become LinkedHashMaps, arrays ArrayLists, numbers Long or Double. */
    private static final class JsonReader {
        private final String s;
        private int i;

        JsonReader(String s) {
            this.s = s;
        }

        Object value() {
            skip();
            char c = s.charAt(i);
            if (c == '{') {
                i++;
                Map<String, Object> m = new LinkedHashMap<>();
                if (!accept('}')) {
                    do {
                        skip();
                        String key = string();
                        expect(':');
                        m.put(key, value());
                    } while (accept(','));
                    expect('}');
                }
                return m;
            }
            if (c == '[') {
                i++;
                List<Object> l = new ArrayList<>();
                if (!accept(']')) {
                    do {
                        l.add(value());
                    } while (accept(','));
                    expect(']');
                }
                return l;
            }
            if (c == '"') {
                return string();
            }
            for (String word : new String[] {"true", "false", "null"}) {
                if (s.startsWith(word, i)) {
                    i += word.length();
                    return word.equals("null") ? null : Boolean.valueOf(word);
                }
            }
            int start = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) {
                i++;
            }
            String n = s.substring(start, i);
            if (n.isEmpty()) {
                throw new IllegalArgumentException("Bad JSON at " + start);
            }
            // Only plain integers such as -12 become Long; values such as 1.5 or 1e3 become
            // Double.
            return n.matches("-?\\d+") ? (Object) Long.valueOf(n) : (Object) Double.valueOf(n);
        }

        private String string() {
            expect('"');
            StringBuilder b = new StringBuilder();
            for (char c = s.charAt(i++); c != '"'; c = s.charAt(i++)) {
                if (c != '\\') {
                    b.append(c);
                } else if ((c = s.charAt(i++)) == 'u') {
                    b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                    i += 4;
                } else {
                    int k = "nrtbf".indexOf(c);
                    b.append(k >= 0 ? "\n\r\t\b\f".charAt(k) : c);
                }
            }
            return b.toString();
        }

        private void skip() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
        }

        private boolean accept(char c) {
            skip();
            if (i < s.length() && s.charAt(i) == c) {
                i++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!accept(c)) {
                throw new IllegalArgumentException("Expected '" + c + "' at " + i);
            }
        }
    }
}
