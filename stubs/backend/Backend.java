package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the app's PHP backend, which can't be had: a small HTTP server on 127.0.0.1 that
 * answers each script under /androidapps/standalone/access/ from the tables in data.json (kept in
 * memory while it runs, so visits and inserts stay) and every picture under
 * /androidapps/standalone/pic/ with picture.png; it also answers the game store's news feed
 * (config.Config.NEWS points there in tests). It listens on the port and under the path of the
 * setting "config.backend" (e.g. http://127.0.0.1:18080/dayz/), the same setting that points
 * config.Config at it.
 */
public class Backend {

    interface Script {
        JSONObject answer(Map<String, String> p) throws JSONException;
    }

    private static final String DIR = "stubs/backend/";
    private static Backend running;

    private final HttpServer server;
    private final JSONObject data;
    private final byte[] picture;
    private final Map<String, Script> scripts = new HashMap<>();
    /**
     * The setting's path. Not "/": the JDK's server refuses request lines that start with "//", as
     * every picture URL (Config.ip + "/androidapps/...") would at the root.
     */
    private final String base = URI.create(System.getProperty("config.backend")).getPath();
    /** The full address of the pictures, for the scripts whose callers use "bild" as it comes. */
    private final String pictures = System.getProperty("config.backend") + "androidapps/standalone/pic/";

    /** Starts the stand-in once; later calls return the running one. */
    public static synchronized Backend start() {
        if (running == null) {
            try {
                running = new Backend(URI.create(System.getProperty("config.backend")).getPort());
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("backend stand-in: " + e, e);
            }
        }
        return running;
    }

    /** Stops the stand-in, so requests fail as with an unreachable server. */
    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    private Backend(int port) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get(DIR + "data.json")), StandardCharsets.UTF_8));
        picture = Files.readAllBytes(Paths.get(DIR + "picture.png"));

        // backpacks
        scripts.put("backpack.php", p -> list("product", search(table("backpacks"), p.get("suche")), p));
        scripts.put("get_backpack_details.php", p -> rows("products", where(table("backpacks"), "id", p.get("pid"))));
        scripts.put("backpack_crafting.php", p -> rows("products", where(table("backpacks"), "id", p.get("pid"))));
        // server list
        scripts.put("dayz_servers_get.php", p -> rows("product", table("servers")));
        scripts.put("dayz_servers.php", p -> insert("servers", p));
        // news: "bild" is a full address, so the stand-in's picture base goes in front
        scripts.put("news_details.php", p -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject row : where(table("news"), "id", p.get("pid"))) {
                rows.add(new JSONObject(row.toString()).put("bild", pictures + "news/" + row.getString("bild")));
            }
            return rows("product", rows);
        });
        scripts.put("update_NewsDetails_besucher.php", p -> visit("news", p));
        // the game store's news feed (Config.NEWS): the first "count" entries, text cut at "maxlength"
        scripts.put("/ISteamNews/GetNewsForApp/v0002/", p -> {
            // Any appid gets this same feed, unlike Steam's GetNewsForApp, which returns only the
            // news of the appid sent.
            List<JSONObject> feed = table("newsfeed");
            int maxlength = Integer.parseInt(p.getOrDefault("maxlength", "0"));
            JSONArray items = new JSONArray();
            for (int i = 0; i < Math.min(feed.size(), Integer.parseInt(p.getOrDefault("count", "20"))); i++) {
                JSONObject item = new JSONObject(feed.get(i).toString());
                String contents = item.getString("contents");
                items.put(item.put("contents", maxlength > 0 && contents.length() > maxlength ? contents.substring(0, maxlength) : contents));
            }
            return new JSONObject().put("appnews", new JSONObject().put("newsitems", items));
        });
        // push registration
        scripts.put("insert_token.php", p -> insert("tokens", p));
        // chat sign-up and chat rooms
        scripts.put("insertshell.php", p -> where(table("chat_users"), "user", p.get("user")).isEmpty()
                ? insert("chat_users", p).put("false", "")
                : new JSONObject().put("false", "Der Nickname ist schon vergeben!"));
        scripts.put("insert_chat_room.php", p -> insert("chat_rooms", p));
        // scopes
        scripts.put("scopes_test.php", p -> list("product", search(table("scopes"), p.get("suche")), p));
        // clothing: BrilaroMenu (func 0), BrilaroItem (func 1) and BrilaroDetails (func 2) share one script;
        // selvivo's Items sends no func, only the kind as "item" (with min, max, suche)
        scripts.put("brilaro_menu.php", p -> {
            String func = p.getOrDefault("func", "");
            if (!p.containsKey("func")) {
                return list("product", search(where(table("kleidung"), "item", p.get("item")), p.get("suche")), p);
            }
            if (func.equals("0")) {
                return rows("product", table("kleidungkategorien"));
            }
            if (func.equals("2")) {
                return rows("product", where(table("kleidung"), "id", p.get("id")));
            }
            // func 1: "bild" goes out as full picture URLs on this server, comma-separated; one page
            // of the search's rows, as for the lists above
            String pics = pictures + "brilaro/";
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject row : search(where(table("kleidung"), "kategorie", p.get("katnm")), p.get("suche"))) {
                items.add(new JSONObject(row.toString()).put("bild", pics + row.getString("bild").replace(",", "," + pics)));
            }
            return list("product", items, p);
        });
        // weapons (filed under the ten MelbenorMenu categories, sent as "pid")
        scripts.put("melbenor_name_test.php", p -> list("product", search(where(table("melbenor"), "kategorie", p.get("pid")), p.get("suche")), p));
        scripts.put("melbenor_get_all_details.php", p -> rows("product", where(table("melbenor"), "id", p.get("pid"))));
        scripts.put("melbenor_aufsaetze.php", p -> rows("product", where(table("melbenor"), "id", p.get("pid"))));
        scripts.put("update_Melbenor_besucher.php", p -> visit("melbenor", p));
        // food (filed under the seven kinds EssenIconNew sends as "item")
        scripts.put("essen_name_test.php", p -> list("product", search(where(table("essen"), "item", p.get("item")), p.get("suche")), p));
        scripts.put("essen_details_new.php", p -> rows("product", where(table("essen"), "id", p.get("pid"))));
        scripts.put("update_EssenDetails_besucher.php", p -> visit("essen", p));
        // medicine
        scripts.put("medezin_name_test.php", p -> list("product", search(table("medizin"), p.get("suche")), p));
        scripts.put("medezin_details.php", p -> rows("product", where(table("medizin"), "id", p.get("pid"))));
        scripts.put("update_MedizinDetails_besucher.php", p -> visit("medizin", p));
        // the category list: Menu's seven screens in its order, each with its count of entries
        scripts.put("get_all_products.php", p -> {
            List<JSONObject> categories = new ArrayList<>();
            for (JSONObject category : table("categories")) {
                categories.add(new JSONObject(category.toString()).put("anzahl", String.valueOf(table(category.getString("table")).size())));
            }
            return rows("products", categories);
        });
        // vehicles
        scripts.put("cars_test.php", p -> list("product", search(table("cars"), p.get("suche")), p));
        scripts.put("cars_details.php", p -> rows("product", where(table("cars"), "main", p.get("pid"))));
        scripts.put("cars_repparts.php", p -> rows("product", where(table("carparts"), "id", p.get("repids"))));
        scripts.put("cars_besch.php", p -> rows("product", where(table("carbesch"), "id", p.get("beschid"))));
        scripts.put("update_cars_besucher.php", p -> visit("cars", p));
        // clothing by kind (selvivo): its list goes to brilaro_menu.php above, without "func"
        scripts.put("brilaro_details.php", p -> rows("product", where(table("kleidung"), "id", p.get("pid"))));
        scripts.put("update_KeidungDetails_besucher.php", p -> visit("kleidung", p));

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
        if (path.startsWith(base)) {
            path = path.substring(base.length() - 1);
        }
        byte[] body;
        String type;
        int status = 200;
        if (path.startsWith("/androidapps/standalone/pic/")) {
            body = picture;
            type = "image/png";
        } else {
            Script script = scripts.get(path.startsWith("/androidapps/standalone/access/")
                    ? path.substring("/androidapps/standalone/access/".length()) : path);
            type = "application/json";
            if (script == null) {
                status = 404;
                body = "{}".getBytes(StandardCharsets.UTF_8);
            } else {
                Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
                params.putAll(parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
                try {
                    synchronized (this) {
                        body = script.answer(params).toString().getBytes(StandardCharsets.UTF_8);
                    }
                } catch (JSONException | RuntimeException e) {
                    status = 500;
                    body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
                }
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    // ---- the work the scripts share ----

    /** The rows of a table in data.json, as kept while running (tests read stored rows too). */
    public List<JSONObject> table(String name) throws JSONException {
        JSONArray array = data.getJSONArray(name);
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            rows.add(array.getJSONObject(i));
        }
        return rows;
    }

    /** The rows whose field equals the value sent. */
    static List<JSONObject> where(List<JSONObject> rows, String field, String value) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : rows) {
            if (row.optString(field).equals(value)) {
                found.add(row);
            }
        }
        return found;
    }

    /** The rows whose name holds the search word; none sent, or the box's "Suche", means all. */
    static List<JSONObject> search(List<JSONObject> rows, String suche) {
        if (suche == null || suche.isEmpty() || suche.equals("Suche")) {
            return rows;
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject row : rows) {
            if (row.optString("name").toLowerCase(Locale.ROOT).contains(suche.toLowerCase(Locale.ROOT))) {
                found.add(row);
            }
        }
        return found;
    }

    /**
     * One page, rows "min" up to "max", each with "anzd" = the number of matching rows;
     * "success" 0 when nothing matches.
     */
    static JSONObject list(String key, List<JSONObject> rows, Map<String, String> p) throws JSONException {
        if (rows.isEmpty()) {
            return new JSONObject().put("success", 0).put("message", "No products found");
        }
        int min = Math.max(0, Integer.parseInt(p.getOrDefault("min", "0")));
        int max = Math.min(rows.size(), Integer.parseInt(p.getOrDefault("max", String.valueOf(rows.size()))));
        JSONArray page = new JSONArray();
        for (int i = min; i < max; i++) {
            page.put(new JSONObject(rows.get(i).toString()).put("anzd", String.valueOf(rows.size())));
        }
        return new JSONObject().put("success", 1).put(key, page);
    }

    /** All the rows under the caller's key; "success" 0 when there are none. */
    static JSONObject rows(String key, List<JSONObject> rows) throws JSONException {
        return new JSONObject().put("success", rows.isEmpty() ? 0 : 1).put(key, new JSONArray(rows));
    }

    /** Stores the params as a new row with the next id. */
    JSONObject insert(String table, Map<String, String> p) throws JSONException {
        JSONObject row = new JSONObject();
        for (Map.Entry<String, String> e : p.entrySet()) {
            row.put(e.getKey(), e.getValue());
        }
        row.put("id", String.valueOf(data.getJSONArray(table).length() + 1));
        data.getJSONArray(table).put(row);
        return new JSONObject().put("success", 1).put("id", row.getString("id"));
    }

    /** Sets the visitor count of row "id" to the value sent. */
    JSONObject visit(String table, Map<String, String> p) throws JSONException {
        List<JSONObject> rows = where(table(table), "id", p.get("id"));
        for (JSONObject row : rows) {
            row.put("besucher", p.get("besucher"));
        }
        return new JSONObject().put("success", rows.isEmpty() ? 0 : 1);
    }

    private static Map<String, String> parse(String query) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return params;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
