// Part of the stand-in portal and feature-service server (StandInServer): feature services (service
// and layer JSON, query, applyEdits, createReplica, synchronizeReplica, unRegisterReplica) and map
// services (service JSON, tiles, exportTiles, estimateExportTilesSize). Features are read from the
// data folder once, then edited in memory; every edit raises the server generation that sync uses.
package standin.server;

import static standin.server.StandInServer.array;
import static standin.server.StandInServer.o;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.locationtech.proj4j.CoordinateTransform;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Serves feature and map service requests from the JSON and tile files under the data folder, and
 * keeps feature edits in memory only. Each row records, for each client, the generation at which
 * that client last changed it, so synchronizeReplica can return what other clients changed after a
 * replica's serverGen.
 */
public class Services {

    private static final class Row {
        final JSONObject f;
        final long created;
        /** the last generation at which each client (a replica id, "null" for applyEdits) changed the row */
        final Map<String, Long> by = new HashMap<>();
        boolean deleted;

        Row(JSONObject f, long gen, String origin) {
            this.f = f;
            created = gen;
            by.put(String.valueOf(origin), gen);
        }

        JSONObject attributes() {
            return f.has("attributes") ? f.optJSONObject("attributes") : f;
        }
    }

    private static final class Table {
        JSONObject info;
        String oid, gid;
        int wkid;
        long next = 1;
        final List<Row> rows = new ArrayList<>(), attachments = new ArrayList<>();
    }

    private static final class Replica {
        JSONArray layers;
        long serverGen;
        int wkid;
        Map<String, String> params;
    }

    private final StandInServer server;
    private final Map<String, Table> tables = new HashMap<>();
    private final Map<String, Replica> replicas = new HashMap<>();
    private long gen = 1;

    Services(StandInServer server) {
        this.server = server;
    }

    /** path: <service>/FeatureServer[/...] or <service>/MapServer[/...], after "/rest/services/". */
    synchronized void handle(HttpExchange x, String path, Map<String, String> p, String user) throws Exception {
        int fsAt = path.indexOf("/FeatureServer"), at = fsAt >= 0 ? fsAt : path.indexOf("/MapServer");
        if (at < 0) throw new StandInServer.RestError(400, "Service not found", path);
        String svc = path.substring(0, at + (fsAt >= 0 ? 14 : 10)), rest = path.substring(svc.length()).replaceFirst("^/", "");
        String[] s = rest.split("/");
        File dir = new File(server.data, "services/" + svc);
        JSONObject info = server.read(new File(dir, "index.json")), out = null;
        if (info == null) throw new StandInServer.RestError(400, "Service not found", svc);
        if (info.optBoolean("secured") && user == null) throw new StandInServer.RestError(499, "Token Required", null);
        if (rest.isEmpty()) out = info;
        else if (s[0].equals("tile")) {
            server.file(x, new File(dir, rest), false);
            return;
        } else if (rest.matches("exportTiles|estimateExportTilesSize")) out = tiles(dir, info, p, rest.equals("exportTiles"));
        else if (rest.equals("layers")) {
            out = new JSONObject();
            for (String k : new String[]{"layers", "tables"}) {
                JSONArray list = info.optJSONArray(k), full = new JSONArray();
                for (int i = 0; list != null && i < list.length(); i++) full.put(table(svc, list.getJSONObject(i).getString("id")).info);
                out.put(k, full);
            }
        } else if (rest.equals("createReplica")) out = createReplica(svc, info, p);
        else if (rest.equals("synchronizeReplica")) out = synchronizeReplica(svc, p);
        else if (rest.equals("unRegisterReplica")) {
            if (replicas.remove(p.getOrDefault("replicaID", "")) == null) throw new StandInServer.RestError(400, "Replica does not exist.", p.get("replicaID"));
            out = o("success", true);
        } else if (rest.equals("applyEdits")) {
            JSONArray edits = array(p.get("edits")), results = new JSONArray();
            gen++;
            for (int i = 0; i < edits.length(); i++)
                results.put(apply(table(svc, edits.getJSONObject(i).getString("id")), false, edits.getJSONObject(i), null).put("id", edits.getJSONObject(i).get("id")));
            server.json(x, p, results);
            return;
        } else if (s[0].matches("\\d+")) {
            Table t = table(svc, s[0]);
            if (s.length == 1) out = t.info;
            else if (s[1].equals("query")) out = query(t, p);
            else if (s[1].equals("applyEdits")) {
                gen++;
                out = apply(t, false, o("adds", array(p.get("adds")), "updates", array(p.get("updates")), "deletes", array(p.get("deletes"))), null);
            }
        } else out = server.read(new File(dir, rest + "/index.json"));
        if (out == null) throw new StandInServer.RestError(400, "Unsupported service request", path);
        server.json(x, p, out);
    }

    private Table table(String svc, String id) throws JSONException {
        Table t = tables.get(svc + "/" + id);
        if (t != null) return t;
        File dir = new File(server.data, "services/" + svc + "/" + id);
        t = new Table();
        if ((t.info = server.read(new File(dir, "index.json"))) == null) throw new StandInServer.RestError(400, "Invalid layer", svc + "/" + id);
        t.oid = t.info.optString("objectIdField", "OBJECTID");
        t.gid = t.info.optString("globalIdField", "");
        JSONObject extent = t.info.optJSONObject("extent");
        t.wkid = Filters.wkid(extent != null ? extent.opt("spatialReference") : server.read(new File(dir.getParentFile(), "index.json")).opt("spatialReference"));
        for (String k : new String[]{"features", "attachments"}) {
            JSONObject file = server.read(new File(dir, k + ".json"));
            JSONArray list = file == null ? new JSONArray() : file.getJSONArray(k);
            for (int i = 0; i < list.length(); i++) {
                Row r = new Row(list.getJSONObject(i), 0, null);
                (k.equals("features") ? t.rows : t.attachments).add(r);
                t.next = Math.max(t.next, r.attributes().optLong(k.equals("features") ? t.oid : "id") + 1);
            }
        }
        for (Row r : t.rows) if (!r.attributes().has(t.oid)) r.attributes().put(t.oid, t.next++);
        tables.put(svc + "/" + id, t);
        return t;
    }

    // ---- query

    /** where, objectIds, geometry + inSR (by bounding box), outFields, returnGeometry, outSR, returnCountOnly, returnIdsOnly, resultOffset, resultRecordCount */
    private JSONObject query(Table t, Map<String, String> p) throws JSONException {
        Predicate<JSONObject> where = Filters.where(p.get("where"));
        // The query geometry and each feature are compared only by their bounding boxes, and
        // spatialRel is ignored. The real service tests the actual geometries with the requested
        // spatial relationship.
        double[] box = box(p, t.wkid);
        Set<String> ids = p.getOrDefault("objectIds", "").isBlank() ? null : new HashSet<>(List.of(p.get("objectIds").replaceAll("[\\[\\]\\s]", "").split(",")));
        List<JSONObject> hits = new ArrayList<>();
        for (Row r : t.rows)
            if (!r.deleted && where.test(r.attributes()) && (ids == null || ids.contains(r.attributes().optString(t.oid))) && Filters.intersects(box, Filters.bbox(r.f.opt("geometry"))))
                hits.add(r.f);
        int from = Integer.parseInt(p.getOrDefault("resultOffset", "0"));
        hits = hits.subList(Math.min(from, hits.size()), Math.min(hits.size(), from + Integer.parseInt(p.getOrDefault("resultRecordCount", "100000"))));
        if ("true".equals(p.get("returnCountOnly"))) return o("count", hits.size());
        JSONArray features = new JSONArray(), oids = new JSONArray();
        int outSR = p.containsKey("outSR") ? Filters.wkid(p.get("outSR")) : t.wkid;
        CoordinateTransform ct = Filters.transform(t.wkid, outSR);
        Set<String> fields = new HashSet<>(List.of(p.getOrDefault("outFields", "*").toLowerCase().replace(" ", "").split(",")));
        for (JSONObject f : hits) {
            JSONObject a = f.getJSONObject("attributes"), copy = new JSONObject();
            for (String k : keys(a)) if (fields.contains("*") || fields.contains(k.toLowerCase()) || k.equals(t.oid)) copy.put(k, a.get(k));
            features.put(!"false".equals(p.get("returnGeometry")) && f.has("geometry") ? o("attributes", copy, "geometry", Filters.project(f.get("geometry"), ct)) : o("attributes", copy));
            oids.put(a.get(t.oid));
        }
        if ("true".equals(p.get("returnIdsOnly"))) return o("objectIdFieldName", t.oid, "objectIds", oids);
        return o("objectIdFieldName", t.oid, "globalIdFieldName", t.gid, "geometryType", t.info.optString("geometryType"), "spatialReference", o("wkid", outSR),
                "fields", t.info.optJSONArray("fields"), "features", features, "exceededTransferLimit", false);
    }

    /** The geometry parameter's (JSON, or "x,y" / "xmin,ymin,xmax,ymax") bounding box in the given spatial reference, or null. */
    private static double[] box(Map<String, String> p, int wkid) throws JSONException {
        String g = p.get("geometry");
        if (g == null || g.isBlank()) return null;
        String[] n = g.split(",");
        JSONObject geometry = g.trim().startsWith("{") ? new JSONObject(g) : n.length == 2 ? o("x", Double.valueOf(n[0]), "y", Double.valueOf(n[1]))
                : o("xmin", Double.valueOf(n[0]), "ymin", Double.valueOf(n[1]), "xmax", Double.valueOf(n[2]), "ymax", Double.valueOf(n[3]));
        int in = Filters.wkid(geometry.opt("spatialReference"));
        return Filters.bbox(Filters.project(geometry, Filters.transform(in != 0 ? in : Filters.wkid(p.get("inSR")), wkid)));
    }

    private static List<String> keys(JSONObject o) {
        List<String> k = new ArrayList<>();
        o.keys().forEachRemaining(k::add);
        return k;
    }

    // ---- edits

    /** Applies {adds, updates, deletes or deleteIds} to the features (or the attachments) of a table at the current generation. */
    private JSONObject apply(Table t, boolean attachments, JSONObject e, String origin) throws JSONException {
        List<Row> rows = attachments ? t.attachments : t.rows;
        String oid = attachments ? "id" : t.oid, gid = attachments ? "globalId" : t.gid;
        JSONArray adds = e.optJSONArray("adds"), updates = e.optJSONArray("updates"), addResults = new JSONArray(), updateResults = new JSONArray(), deleteResults = new JSONArray();
        Object del = e.has("deleteIds") ? e.get("deleteIds") : e.opt("deletes");
        JSONArray deletes = del instanceof JSONArray ? (JSONArray) del : array(del == null ? null : del.toString());
        for (int i = 0; adds != null && i < adds.length(); i++) {
            Row r = new Row(new JSONObject(adds.getJSONObject(i).toString()), gen, origin);
            r.attributes().put(oid, t.next++);
            if (!gid.isEmpty() && r.attributes().optString(gid).isEmpty()) r.attributes().put(gid, "{" + UUID.randomUUID().toString().toUpperCase() + "}");
            rows.add(r);
            addResults.put(result(r, oid, gid, null));
        }
        for (int i = 0; updates != null && i < updates.length(); i++) {
            JSONObject u = updates.getJSONObject(i), a = u.has("attributes") ? u.getJSONObject("attributes") : u;
            Object id = !gid.isEmpty() && a.has(gid) ? a.get(gid) : a.opt(oid);
            Row r = find(rows, oid, gid, id);
            if (r != null) {
                for (String k : keys(a)) if (!k.equals(oid)) r.attributes().put(k, a.get(k));
                if (u.has("geometry")) r.f.put("geometry", u.get("geometry"));
                r.by.put(String.valueOf(origin), gen);
            }
            updateResults.put(result(r, oid, gid, id));
        }
        for (int i = 0; i < deletes.length(); i++) {
            Row r = find(rows, oid, gid, deletes.get(i));
            if (r != null) {
                r.deleted = true;
                r.by.put(String.valueOf(origin), gen);
            }
            deleteResults.put(result(r, oid, gid, deletes.get(i)));
        }
        return o("addResults", addResults, "updateResults", updateResults, "deleteResults", deleteResults);
    }

    private static Row find(List<Row> rows, String oid, String gid, Object id) {
        for (Row r : rows)
            if (!r.deleted && id != null && (String.valueOf(id).equalsIgnoreCase(r.attributes().optString(gid, "\0")) || String.valueOf(id).equals(r.attributes().optString(oid))))
                return r;
        return null;
    }

    private static JSONObject result(Row r, String oid, String gid, Object id) {
        return r != null ? o("objectId", r.attributes().opt(oid), "globalId", r.attributes().opt(gid), "success", true)
                : o("objectId", id, "success", false, "error", o("code", 1019, "description", "Feature not found."));
    }

    // ---- replicas

    /** layers, layerQueries, geometry + inSR, replicaSR or outSR, returnAttachments, replicaName, dataFormat
     *  (json only, the layers inline: the SDK stand-in's GenerateGeodatabaseJob writes the geodatabase itself). */
    private JSONObject createReplica(String svc, JSONObject info, Map<String, String> p) throws Exception {
        Replica replica = new Replica();
        replica.layers = array(p.get("layers"));
        replica.serverGen = gen;
        replica.wkid = Filters.wkid(p.getOrDefault("replicaSR", p.getOrDefault("outSR", String.valueOf(Filters.wkid(info.opt("spatialReference"))))));
        replica.params = p;
        JSONArray layers = new JSONArray();
        for (int i = 0; i < replica.layers.length(); i++) {
            Table t = table(svc, replica.layers.getString(i));
            Predicate<Row> in = inReplica(t, replica.layers.getString(i), p);
            CoordinateTransform ct = Filters.transform(t.wkid, replica.wkid);
            JSONArray features = new JSONArray(), attachments = new JSONArray();
            Set<String> gids = new HashSet<>();
            for (Row r : t.rows)
                if (!r.deleted && in.test(r)) {
                    features.put(new JSONObject(r.f.toString()).put("geometry", Filters.project(r.f.opt("geometry"), ct)));
                    gids.add(r.attributes().optString(t.gid).toUpperCase());
                }
            for (Row r : t.attachments)
                if (!r.deleted && "true".equals(p.get("returnAttachments")) && gids.contains(r.f.optString("parentGlobalId").toUpperCase())) attachments.put(r.f);
            layers.put(o("id", t.info.get("id"), "info", t.info, "features", features, "attachments", attachments));
        }
        String id = "{" + UUID.randomUUID().toString().toUpperCase() + "}";
        replicas.put(id, replica);
        JSONObject out = o("replicaName", p.getOrDefault("replicaName", ""), "replicaID", id, "replicaServerGen", gen,
                "spatialReference", o("wkid", replica.wkid), "responseType", "esriReplicaResponseTypeData");
        if (!"json".equalsIgnoreCase(p.get("dataFormat"))) throw new StandInServer.RestError(500, "Unable to create replica.", "Only dataFormat=json is served");
        return out.put("layers", layers);
    }

    /** The rows a replica holds: layerQueries ({"<id>":{"queryOption":"all|none|useFilter","where","useGeometry"}}) and geometry. */
    private static Predicate<Row> inReplica(Table t, String layer, Map<String, String> p) throws JSONException {
        JSONObject q = new JSONObject(p.getOrDefault("layerQueries", "{}")).optJSONObject(layer);
        String option = q == null ? "useFilter" : q.optString("queryOption", "useFilter");
        Predicate<JSONObject> where = Filters.where(option.equals("useFilter") && q != null ? q.optString("where", null) : null);
        double[] box = option.equals("useFilter") && (q == null || q.optBoolean("useGeometry", true)) ? box(p, t.wkid) : null;
        return r -> !option.equals("none") && where.test(r.attributes()) && Filters.intersects(box, Filters.bbox(r.f.opt("geometry")));
    }

    /** replicaID, syncDirection (bidirectional, upload or download), edits ([{id, features: {adds, updates, deleteIds},
     *  attachments: {...}}]), closeReplica. Answers the edit results and, unless upload, what others changed since the last sync. */
    private JSONObject synchronizeReplica(String svc, Map<String, String> p) throws JSONException {
        String id = p.getOrDefault("replicaID", ""), direction = p.getOrDefault("syncDirection", "bidirectional");
        Replica replica = replicas.get(id);
        if (replica == null) throw new StandInServer.RestError(400, "Replica does not exist.", id);
        gen++;
        JSONArray edits = array(p.get("edits")), results = new JSONArray(), changes = new JSONArray();
        for (int i = 0; !direction.equals("download") && i < edits.length(); i++) {
            JSONObject e = edits.getJSONObject(i), features = e.optJSONObject("features");
            Table t = table(svc, e.getString("id"));
            JSONObject r = apply(t, false, features == null ? new JSONObject() : features, id).put("id", e.get("id"));
            results.put(e.has("attachments") ? r.put("attachments", apply(t, true, e.getJSONObject("attachments"), id)) : r);
        }
        for (int i = 0; !direction.equals("upload") && i < replica.layers.length(); i++) {
            Table t = table(svc, replica.layers.getString(i));
            changes.put(o("id", t.info.get("id"), "features", changes(t.rows, inReplica(t, replica.layers.getString(i), replica.params), t.oid, t.gid, replica, id, Filters.transform(t.wkid, replica.wkid)),
                    "attachments", changes(t.attachments, r -> true, "id", "globalId", replica, id, null)));
        }
        replica.serverGen = gen;
        if ("true".equals(p.get("closeReplica"))) replicas.remove(id);
        return o("replicaID", id, "replicaServerGen", gen, "responseType", "esriReplicaResponseTypeEdits", "edits", changes, "editResults", results);
    }

    /** The rows that another client changed since the replica's last sync, in the replica's spatial reference. */
    private static JSONObject changes(List<Row> rows, Predicate<Row> in, String oid, String gid, Replica replica, String id, CoordinateTransform ct) throws JSONException {
        JSONArray adds = new JSONArray(), updates = new JSONArray(), deleteIds = new JSONArray();
        for (Row r : rows) {
            if (r.by.entrySet().stream().noneMatch(e -> !e.getKey().equals(id) && e.getValue() > replica.serverGen)) continue;
            if (r.deleted && r.created <= replica.serverGen) deleteIds.put(r.attributes().get(gid.isEmpty() ? oid : gid));
            else if (!r.deleted && in.test(r))
                (r.created > replica.serverGen ? adds : updates).put(r.f.has("geometry") ? new JSONObject(r.f.toString()).put("geometry", Filters.project(r.f.get("geometry"), ct)) : r.f);
        }
        return o("adds", adds, "updates", updates, "deleteIds", deleteIds);
    }

    // ---- map service tiles: <service>/MapServer/tile/<level>/<row>/<col>

    /** exportExtent (or areaOfInterest; DEFAULT or none: the full extent), levels ("0,1,3-5"; none: all). The package is a zip
     *  of service.json (the service JSON with the exported extent and levels) and tile/<level>/<row>/<col>. */
    private JSONObject tiles(File dir, JSONObject info, Map<String, String> p, boolean export) throws Exception {
        JSONObject ti = info.getJSONObject("tileInfo"), origin = ti.getJSONObject("origin");
        int wkid = Filters.wkid(ti.has("spatialReference") ? ti.opt("spatialReference") : info.opt("spatialReference"));
        String extent = p.getOrDefault("exportExtent", p.get("areaOfInterest"));
        JSONObject g = extent == null || extent.equals("DEFAULT") ? info.getJSONObject("fullExtent") : new JSONObject(extent);
        double[] box = Filters.bbox(Filters.project(g, Filters.transform(Filters.wkid(g.opt("spatialReference")), wkid)));
        Set<Integer> levels = new HashSet<>();
        for (String l : p.getOrDefault("levels", "").split(",")) {
            String[] r = l.trim().split("-");
            if (!l.isBlank()) for (int i = Integer.parseInt(r[0]); i <= Integer.parseInt(r[r.length - 1]); i++) levels.add(i);
        }
        JSONArray lods = ti.getJSONArray("lods"), kept = new JSONArray();
        long count = 0, size = 0;
        List<String> files = new ArrayList<>();
        for (int i = 0; i < lods.length(); i++) {
            JSONObject lod = lods.getJSONObject(i);
            int level = lod.getInt("level");
            if (!levels.isEmpty() && !levels.contains(level)) continue;
            kept.put(lod);
            double w = lod.getDouble("resolution") * ti.getInt("cols"), h = lod.getDouble("resolution") * ti.getInt("rows");
            long c0 = (long) Math.floor((box[0] - origin.getDouble("x")) / w), c1 = (long) Math.floor((box[2] - origin.getDouble("x")) / w);
            long r0 = (long) Math.floor((origin.getDouble("y") - box[3]) / h), r1 = (long) Math.floor((origin.getDouble("y") - box[1]) / h);
            count += (c1 - c0 + 1) * (r1 - r0 + 1);
            File[] rows = new File(dir, "tile/" + level).listFiles();
            for (File row : rows == null ? new File[0] : rows) {
                File[] cols = row.listFiles();
                for (File col : cols == null ? new File[0] : cols)
                    if (inRange(row.getName(), r0, r1) && inRange(col.getName(), c0, c1)) {
                        files.add("tile/" + level + "/" + row.getName() + "/" + col.getName());
                        size += col.length();
                    }
            }
        }
        JSONObject out = o("totalTilesToExport", count, "totalSize", size);
        // Both operations answer in the same response. The real service runs exportTiles and
        // estimateExportTilesSize as asynchronous jobs that the client polls for status and
        // results; here the estimate, or jobStatus esriJobSucceeded with the download url, comes
        // back at once.
        if (!export) return out;
        // The .tpk written here is a plain zip of service.json and the loose tile files, not the
        // configuration files and cache layout that a real tile package holds.
        File file = new File(server.outDir, UUID.randomUUID() + ".tpk");
        JSONObject conf = new JSONObject(info.toString()).put("fullExtent", o("xmin", box[0], "ymin", box[1], "xmax", box[2], "ymax", box[3], "spatialReference", o("wkid", wkid)));
        conf.getJSONObject("tileInfo").put("lods", kept);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("service.json"));
            zip.write(conf.toString().getBytes(StandardCharsets.UTF_8));
            for (String f : files) {
                zip.putNextEntry(new ZipEntry(f));
                zip.write(Files.readAllBytes(new File(dir, f).toPath()));
            }
        }
        return out.put("jobStatus", "esriJobSucceeded").put("url", server.url() + "/out/" + file.getName());
    }

    private static boolean inRange(String name, long from, long to) {
        try {
            long v = Long.parseLong(name.replaceFirst("\\..*", ""));
            return v >= from && v <= to;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
