// Stand-in for an ArcGIS portal (ArcGIS Online or Enterprise) and the agencies' ArcGIS servers,
// which can't be had here: a small HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver)
// that answers, from a data folder, the REST calls of the app and of the SDK stand-in. Portal
// paths count from "/sharing/" and service paths from "/rest/services/", so whatever stands before
// them (a host name kept as a path segment, "arcgis", "portal") is free. In the data folder every
// JSON resource is <its REST path>/index.json, in which ${base} stands for this server's URL:
//   portal/portals/self/index.json             portal/community/users/<name>/index.json (+ "password",
//   portal/community/groups/<id>/index.json      "groups": [group ids], "folders": [{id, title}])
//   portal/content/items/<id>/index.json (+ "groups": [ids]), .../data, .../info/<thumbnail>
//   services/<name>/FeatureServer/index.json (+ "secured": true to ask for a token),
//   services/<name>/FeatureServer/<id>/index.json, features.json {"features"}, attachments.json {"attachments"}
//   services/<name>/MapServer/index.json (with tileInfo), tile/<level>/<row>/<col>
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public class StandInServer {

    /** An ArcGIS error reply: {"error":{"code","message","details"}}. */
    public static class RestError extends RuntimeException {
        final int code;
        final String details;

        public RestError(int code, String message, String details) {
            super(message);
            this.code = code;
            this.details = details;
        }
    }

    public final File data;
    File outDir;
    private final Services services = new Services(this);
    private HttpServer server;
    private ExecutorService pool;
    private String base;
    /** token, OAuth code or refresh token -> {user name, expiry in ms} */
    private final Map<String, Object[]> tokens = new ConcurrentHashMap<>();

    public StandInServer(File dataDir) {
        data = dataDir;
    }

    /** Starts on 127.0.0.1 (port 0: a free one) and returns the base URL, e.g. http://127.0.0.1:40123 */
    public String start(int port) throws IOException {
        outDir = Files.createTempDirectory("standin-out").toFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool = Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("standin.server", base); // for the SDK stand-in's own addresses (Basemap.createNationalGeographic)
        return base;
    }

    public void stop() {
        if (server != null) server.stop(0);
        System.getProperties().remove("standin.server", base);
        if (pool != null) pool.shutdownNow();
        server = null;
        File[] files = outDir == null ? null : outDir.listFiles();
        for (File f : files == null ? new File[0] : files) f.delete();
    }

    public String url() {
        return base;
    }

    /** For a run: java standin.server.StandInServer DATA_DIR [PORT] */
    public static void main(String[] args) throws IOException {
        System.out.println(new StandInServer(new File(args[0])).start(args.length > 1 ? Integer.parseInt(args[1]) : 0));
    }

    static JSONObject o(Object... kv) {
        try {
            JSONObject o = new JSONObject();
            for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1] == null ? JSONObject.NULL : kv[i + 1]);
            return o;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A JSON array, or a comma-separated list read as one ("1,2" -> [1,2]). */
    static JSONArray array(String json) {
        try {
            return json == null || json.isBlank() ? new JSONArray() : new JSONArray(json.trim().startsWith("[") ? json : "[" + json + "]");
        } catch (JSONException e) {
            throw new RestError(400, "Invalid JSON", json);
        }
    }

    // ---- HTTP

    private void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        try {
            Map<String, String> p = params(x);
            int i;
            if (path.contains("/../")) throw new RestError(400, "Invalid URL", path);
            if (path.endsWith("/generate_204")) send(x, 204, null, null);
            else if ((i = path.indexOf("/sharing/")) >= 0) portal(x, path.substring(i + 9).replaceFirst("^rest/", "").replaceAll("/+$", ""), p);
            else if ((i = path.indexOf("/rest/services/")) >= 0) services.handle(x, path.substring(i + 15).replaceAll("/+$", ""), p, user(x, p));
            else if (path.endsWith("/tokens/generateToken")) json(x, p, generateToken(p));
            else if (path.endsWith("/rest/info")) json(x, p, info(path.replaceFirst("/rest/info$", "/tokens/generateToken")));
            else if (path.startsWith("/out/")) file(x, new File(outDir, path.substring(5)), false);
            else throw new RestError(404, "Not found", path);
        } catch (RestError e) {
            JSONObject err = o("error", o("code", e.code, "message", e.getMessage(), "details", new JSONArray(e.details == null ? List.of() : List.of(e.details))));
            // JSON operations answer 200 with the error object, as ArcGIS does; files answer with the code
            send(x, path.matches(".*/(data|info/.*|tile/.*)|/out/.*") ? e.code : 200, "application/json", err.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(x, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            x.close();
        }
    }

    /** Query string and urlencoded form body. */
    private static Map<String, String> params(HttpExchange x) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), type = x.getRequestHeaders().getFirst("Content-Type");
        for (String q : new String[]{x.getRequestURI().getRawQuery(), type == null || type.startsWith("application/x-www-form-urlencoded") ? body : null})
            for (String kv : q == null || q.isEmpty() ? new String[0] : q.split("&")) {
                int e = kv.indexOf('=');
                p.put(URLDecoder.decode(e < 0 ? kv : kv.substring(0, e), "UTF-8"), e < 0 ? "" : URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
            }
        return p;
    }

    static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
        if (type != null) x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) x.getResponseBody().write(body);
    }

    void json(HttpExchange x, Map<String, String> p, Object o) throws IOException, JSONException {
        String s = o instanceof JSONObject && "pjson".equals(p.get("f")) ? ((JSONObject) o).toString(2) : o.toString();
        send(x, 200, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }

    /** Sends a file, honouring "Range: bytes=N-" and "bytes=N-M"; JSON content gets ${base} replaced when asked. */
    void file(HttpExchange x, File f, boolean substitute) throws IOException {
        if (!f.isFile()) throw new RestError(404, "File not found", f.getName());
        byte[] all = Files.readAllBytes(f.toPath());
        String range = x.getRequestHeaders().getFirst("Range");
        if (substitute && range == null && all.length > 0 && (all[0] == '{' || all[0] == '[')) {
            send(x, 200, "application/json; charset=utf-8", new String(all, StandardCharsets.UTF_8).replace("${base}", base).getBytes(StandardCharsets.UTF_8));
            return;
        }
        x.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range == null || !range.startsWith("bytes=")) {
            send(x, 200, "application/octet-stream", all);
            return;
        }
        String[] r = range.substring(6).split("-", -1);
        int from = Integer.parseInt(r[0].trim()), to = r[1].isBlank() ? all.length - 1 : Math.min(all.length - 1, Integer.parseInt(r[1].trim()));
        if (from >= all.length) throw new RestError(416, "Range not satisfiable", range);
        x.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + all.length);
        send(x, 206, "application/octet-stream", Arrays.copyOfRange(all, from, to + 1));
    }

    /** A JSON file of the data folder with ${base} replaced by this server's URL; null if there is none. */
    JSONObject read(File f) {
        try {
            return f.isFile() ? new JSONObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replace("${base}", base)) : null;
        } catch (IOException | JSONException e) {
            throw new RestError(500, "Unreadable data file", f + ": " + e);
        }
    }

    // ---- tokens

    /** The user of the request's token (token parameter, or an Authorization or X-Esri-Authorization bearer header), or null. */
    String user(HttpExchange x, Map<String, String> p) {
        String t = p.get("token");
        for (String h : new String[]{"Authorization", "X-Esri-Authorization"}) {
            String v = x.getRequestHeaders().getFirst(h);
            if ((t == null || t.isEmpty()) && v != null && v.startsWith("Bearer ")) t = v.substring(7).trim();
        }
        if (t == null || t.isEmpty()) return null;
        Object[] u = tokens.get(t);
        if (u == null || (Long) u[1] < System.currentTimeMillis()) throw new RestError(498, "Invalid token.", null);
        return (String) u[0];
    }

    private String issue(String user, long minutes) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, new Object[]{user, System.currentTimeMillis() + minutes * 60000});
        return t;
    }

    private void checkLogin(String name, String password) {
        JSONObject u = name == null || name.contains("/") ? null : read(new File(data, "portal/community/users/" + name + "/index.json"));
        if (u == null || !u.optString("password").equals(password)) throw new RestError(400, "Unable to generate token.", "Invalid username or password.");
    }

    /** generateToken of the portal and of a server: username, password, expiration (minutes, default 60). */
    private JSONObject generateToken(Map<String, String> p) {
        checkLogin(p.get("username"), p.get("password"));
        long minutes = Long.parseLong(p.getOrDefault("expiration", "60"));
        return o("token", issue(p.get("username"), minutes), "expires", System.currentTimeMillis() + minutes * 60000, "ssl", false);
    }

    private JSONObject info(String tokenPath) {
        // This always reports currentVersion 10.81 and token-based security, whatever the data
        // folder holds, whereas a real ArcGIS server reports its own version and its actual
        // security settings.
        return o("currentVersion", 10.81, "authInfo", o("isTokenBasedSecurity", true, "tokenServicesUrl", base + tokenPath));
    }

    /** The sign-in page's part: username and password come with client_id and redirect_uri; the code goes to the redirect. */
    private void authorize(HttpExchange x, Map<String, String> p) throws IOException, JSONException {
        // Username and password arrive here as request parameters and a code is issued at once,
        // with client_id and redirect_uri never checked; the real ArcGIS authorize endpoint serves
        // an interactive sign-in page and checks the app's client_id and its registered redirect
        // URI.
        checkLogin(p.get("username"), p.get("password"));
        String code = issue(p.get("username"), 5), redirect = p.getOrDefault("redirect_uri", "urn:ietf:wg:oauth:2.0:oob");
        if (redirect.startsWith("urn:")) {
            json(x, p, o("code", code));
            return;
        }
        x.getResponseHeaders().set("Location", redirect + (redirect.contains("?") ? "&" : "?") + "code=" + URLEncoder.encode(code, "UTF-8"));
        send(x, 302, null, null);
    }

    /** grant_type authorization_code (code) or refresh_token (refresh_token). */
    private JSONObject oauthToken(Map<String, String> p) throws JSONException {
        // client_id is not read here, although ArcGIS requires it on oauth2/token.
        boolean byCode = "authorization_code".equals(p.get("grant_type"));
        String key = p.get(byCode ? "code" : "refresh_token");
        Object[] u = key == null ? null : byCode ? tokens.remove(key) : tokens.get(key);
        if (u == null || (Long) u[1] < System.currentTimeMillis()) throw new RestError(498, "Invalid token.", p.get("grant_type"));
        long minutes = Long.parseLong(p.getOrDefault("expiration", "120"));
        JSONObject o = o("access_token", issue((String) u[0], minutes), "expires_in", minutes * 60, "username", u[0]);
        return byCode ? o.put("refresh_token", issue((String) u[0], 20160)) : o;
    }

    // ---- portal

    private void portal(HttpExchange x, String path, Map<String, String> p) throws Exception {
        switch (path) {
            case "generateToken": json(x, p, generateToken(p)); return;
            case "info": json(x, p, info(x.getRequestURI().getPath().replaceFirst("/sharing/.*", "/sharing/rest/generateToken"))); return;
            case "oauth2/authorize": authorize(x, p); return;
            case "oauth2/token": json(x, p, oauthToken(p)); return;
            case "oauth2/revokeToken": tokens.remove(p.getOrDefault("token", "")); json(x, p, o("success", true)); return;
        }
        String[] s = path.split("/");
        File dir = new File(data, "portal");
        String me = user(x, p);
        JSONObject self = me == null ? null : userJson(me, true), out;
        if (path.equals("portals/self")) {
            out = read(new File(dir, "portals/self/index.json"));
            if (self != null) out.put("user", self);
        } else if (path.equals("community/self")) {
            if ((out = self) == null) throw new RestError(499, "Token Required", null);
        } else if (path.equals("community/groups")) {
            out = search(list(new File(dir, "community/groups")), p, g -> canSee(g, self));
        } else if (path.equals("search") || path.matches("content/groups/[^/]+/search")) {
            Predicate<JSONObject> inGroup = s.length == 4 ? i -> contains(i.optJSONArray("groups"), s[2]) : i -> true;
            out = search(list(new File(dir, "content/items")), p, i -> inGroup.test(i) && canSee(i, self));
        } else if (path.matches("content/users/[^/]+(/[^/]+)?")) {
            if (!s[2].equals(me)) throw new RestError(403, "You do not have permissions to access this resource or perform this operation.", null);
            out = userContent(self, s.length > 3 ? s[3] : null);
        } else if (path.matches("(community/(users|groups)|content/items)/[^/]+(/.+)?")) {
            out = s[1].equals("users") ? userJson(s[2], s[2].equals(me)) : read(new File(dir, s[0] + "/" + s[1] + "/" + s[2] + "/index.json"));
            if (out == null || !canSee(out, self))
                throw new RestError(me == null && out != null ? 499 : 400, (s[1].equals("items") ? "Item" : s[1].equals("groups") ? "Group" : "User") + " does not exist or is inaccessible.", s[2]);
            if (s.length > 3) {
                file(x, new File(dir, s[3].matches("info|data") ? path : "-"), s[3].equals("data"));
                return;
            }
        } else {
            throw new RestError(400, "Unsupported portal request", path);
        }
        json(x, p, out);
    }

    /** The user's JSON without the password; only the user's own gets the groups, as group objects. */
    private JSONObject userJson(String name, boolean self) throws JSONException {
        JSONObject u = name.contains("/") ? null : read(new File(data, "portal/community/users/" + name + "/index.json"));
        if (u == null) return null;
        u.remove("password");
        JSONArray ids = (JSONArray) u.remove("groups"), groups = new JSONArray();
        for (int i = 0; self && ids != null && i < ids.length(); i++) {
            JSONObject g = read(new File(data, "portal/community/groups/" + ids.getString(i) + "/index.json"));
            if (g != null) groups.put(g);
        }
        return self ? u.put("groups", groups) : u;
    }

    /** content/users/<name>[/<folderId>]: the items the user owns in the root or in that folder. */
    private JSONObject userContent(JSONObject self, String folder) throws JSONException {
        JSONArray items = new JSONArray(), folders = self.optJSONArray("folders");
        for (JSONObject i : list(new File(data, "portal/content/items")))
            if (self.getString("username").equals(i.optString("owner")) && (folder == null ? i.isNull("ownerFolder") : folder.equals(i.optString("ownerFolder"))))
                items.put(i);
        JSONObject current = null;
        for (int i = 0; folder != null && folders != null && i < folders.length(); i++)
            if (folder.equals(folders.getJSONObject(i).optString("id"))) current = folders.getJSONObject(i);
        // The start and num parameters are not read, so every matching item comes back in one
        // page; ArcGIS pages user content with start and num.
        return o("username", self.getString("username"), "total", items.length(), "start", 1, "num", items.length(), "nextStart", -1,
                "currentFolder", current, "items", items, "folders", folder == null && folders != null ? folders : new JSONArray());
    }

    /** Public; or org and signed in; or the user's own; or shared with one of the user's groups. */
    private static boolean canSee(JSONObject o, JSONObject self) {
        String access = o.optString("access", "public");
        if (access.equals("public")) return true;
        if (self == null) return false;
        if (access.equals("org") || self.optString("username").equals(o.optString("owner"))) return true;
        JSONArray mine = self.optJSONArray("groups");
        for (int i = 0; mine != null && i < mine.length(); i++) {
            String g = mine.optJSONObject(i).optString("id");
            if (g.equals(o.optString("id")) || contains(o.optJSONArray("groups"), g)) return true;
        }
        return false;
    }

    static boolean contains(JSONArray a, String v) {
        for (int i = 0; a != null && i < a.length(); i++) if (v.equalsIgnoreCase(a.optString(i))) return true;
        return false;
    }

    /** The index.json of each sub-folder. */
    private List<JSONObject> list(File dir) {
        List<JSONObject> all = new ArrayList<>();
        File[] subs = dir.listFiles(File::isDirectory);
        for (File d : subs == null ? new File[0] : subs) {
            JSONObject o = read(new File(d, "index.json"));
            if (o != null) all.add(o);
        }
        return all;
    }

    /** q (search-reference syntax), sortField, sortOrder, start (from 1) and num (at most 100). */
    private static JSONObject search(List<JSONObject> all, Map<String, String> p, Predicate<JSONObject> visible) {
        Predicate<JSONObject> q = Filters.searchQuery(p.getOrDefault("q", ""));
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject o : all) if (visible.test(o) && q.test(o)) hits.add(o);
        // Only the first comma-separated sort field is used, whereas ArcGIS search sorts by each
        // listed field in turn.
        String sort = p.getOrDefault("sortField", "title").split(",")[0].trim();
        hits.sort(Comparator.comparing((JSONObject o) -> o.opt(sort) instanceof Number ? String.format("%020.3f", ((Number) o.opt(sort)).doubleValue()) : o.optString(sort).toLowerCase()));
        if ("desc".equalsIgnoreCase(p.get("sortOrder"))) Collections.reverse(hits);
        int start = Math.max(1, Integer.parseInt(p.getOrDefault("start", "1"))), num = Math.max(0, Math.min(100, Integer.parseInt(p.getOrDefault("num", "10"))));
        List<JSONObject> page = hits.subList(Math.min(hits.size(), start - 1), Math.min(hits.size(), start - 1 + num));
        return o("query", p.getOrDefault("q", ""), "total", hits.size(), "start", start, "num", page.size(),
                "nextStart", start - 1 + num < hits.size() ? start + num : -1, "results", new JSONArray(page));
    }
}
