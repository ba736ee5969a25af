// Stand-in for the ArcGIS Runtime SDK class SyncGeodatabaseJob: synchronizeReplica of a generated geodatabase.
// The local edits (gdb_edits) of the upload layers are sent as {id, features: {adds, updates, deleteIds}};
// the server's changes of the download layers are written to the tables (by global id), and the edits that
// writing them records are dropped. A refused edit fails the job.
package com.esri.arcgisruntime.tasks.geodatabase;

import com.esri.arcgisruntime.internal.jni.CoreSyncGeodatabaseJob;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.data.Geodatabase;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.tasks.geodatabase.SyncGeodatabaseParameters.SyncDirection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import org.json.JSONArray;
import org.json.JSONObject;

public class SyncGeodatabaseJob extends Job {
  private final GeodatabaseSyncTask task;
  private final SyncGeodatabaseParameters parameters;
  private final Geodatabase geodatabase;

  SyncGeodatabaseJob(GeodatabaseSyncTask task, SyncGeodatabaseParameters parameters, Geodatabase geodatabase) {
    this.task = task;
    this.parameters = parameters;
    this.geodatabase = geodatabase;
  }

  @Override protected Object work() throws Exception {
    task.load();
    geodatabase.loadAsync();
    if (geodatabase.getLoadError() != null) throw geodatabase.getLoadError();
    SQLiteDatabase db = SQLiteDatabase.openDatabase(geodatabase.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    try {
      JSONArray edits = new JSONArray();
      List<GeodatabaseFeatureTable> up = new ArrayList<>(), down = new ArrayList<>();
      for (GeodatabaseFeatureTable t : geodatabase.getGeodatabaseFeatureTables()) {
        SyncDirection d = parameters.directionOf(t.getServiceLayerId());
        if (d == SyncDirection.UPLOAD || d == SyncDirection.BIDIRECTIONAL) {
          up.add(t);
          JSONObject e = edits(db, t);
          if (e != null) edits.put(e);
        }
        if (d == SyncDirection.DOWNLOAD || d == SyncDirection.BIDIRECTIONAL) down.add(t);
      }
      Map<String, String> p = new HashMap<>();
      p.put("replicaID", GeodatabaseSyncTask.meta(geodatabase.getPath(), "replica_id"));
      p.put("syncDirection", down.isEmpty() ? "upload" : up.isEmpty() ? "download" : "bidirectional");
      p.put("edits", edits.toString());
      p.put("rollbackOnFailure", String.valueOf(parameters.isRollbackOnFailure()));
      p.put("async", "false");
      setProgress(20);
      checkCancelled();
      JSONObject r = task.call("synchronizeReplica", p);
      setProgress(60);
      for (GeodatabaseFeatureTable t : up) db.delete("gdb_edits", "table_name = ?", new String[] {t.getTableName()});
      JSONArray changes = r.optJSONArray("edits");
      for (int i = 0; changes != null && i < changes.length(); i++) {
        JSONObject c = changes.getJSONObject(i);
        GeodatabaseFeatureTable t = geodatabase.getGeodatabaseFeatureTableByServiceLayerId(c.getLong("id"));
        if (t != null && down.contains(t) && c.optJSONObject("features") != null) apply(db, t, c.getJSONObject("features"));
      }
      db.execSQL("INSERT OR REPLACE INTO gdb_meta (key, value) VALUES (?, ?)", new Object[] {"replica_server_gen", r.optString("replicaServerGen")});
      refused(r.optJSONArray("editResults"));
    } finally {
      db.close();
    }
    // The job's result is always null in this stub, whereas the SDK's sync job gives a list of
    // per-layer results.
    return null;
  }

  /** The table's local edits as {id, features: {adds, updates, deleteIds}}, or null without any. */
  private JSONObject edits(SQLiteDatabase db, GeodatabaseFeatureTable t) throws Exception {
    JSONArray adds = new JSONArray(), updates = new JSONArray(), deletes = new JSONArray();
    try (Cursor c = db.rawQuery("SELECT feature_id, global_id, operation FROM gdb_edits WHERE table_name = ?", new String[] {t.getTableName()})) {
      while (c.moveToNext()) {
        if (c.getString(2).equals("DELETE")) {
          deletes.put(c.isNull(1) ? (Object) c.getLong(0) : c.getString(1));
          continue;
        }
        Feature f = feature(t, c.getLong(0));
        if (f != null) (c.getString(2).equals("ADD") ? adds : updates).put(json(f));
      }
    }
    if (adds.length() + updates.length() + deletes.length() == 0) return null;
    return new JSONObject().put("id", t.getServiceLayerId())
        .put("features", new JSONObject().put("adds", adds).put("updates", updates).put("deleteIds", deletes));
  }

  private static Feature feature(GeodatabaseFeatureTable t, long rowId) throws Exception {
    QueryParameters q = new QueryParameters();
    q.getObjectIds().add(rowId);
    Iterator<Feature> it = t.queryFeaturesAsync(q).get().iterator();
    return it.hasNext() ? it.next() : null;
  }

  private static JSONObject json(Feature f) throws Exception {
    JSONObject a = new JSONObject();
    for (Map.Entry<String, Object> e : f.getAttributes().entrySet()) {
      Object v = e.getValue();
      if (v instanceof Calendar) v = ((Calendar) v).getTimeInMillis();
      else if (v instanceof UUID) v = "{" + v.toString().toUpperCase(Locale.ROOT) + "}";
      else if (v instanceof byte[]) continue;
      a.put(e.getKey(), v == null ? JSONObject.NULL : v);
    }
    JSONObject o = new JSONObject().put("attributes", a);
    return f.getGeometry() == null ? o : o.put("geometry", new JSONObject(f.getGeometry().toJson()));
  }

  /** Writes the server's adds, updates and deleteIds (global ids, else object ids) to the table. */
  private static void apply(SQLiteDatabase db, GeodatabaseFeatureTable t, JSONObject changes) throws Exception {
    List<Long> written = new ArrayList<>();
    for (String kind : new String[] {"adds", "updates", "deleteIds"}) {
      JSONArray a = changes.optJSONArray(kind);
      for (int i = 0; a != null && i < a.length(); i++) {
        JSONObject o = kind.equals("deleteIds") ? null : a.getJSONObject(i);
        JSONObject attributes = o == null ? null : o.optJSONObject("attributes");
        Object key = o == null ? a.get(i) : t.getGlobalIdField() == null ? null : attributes.opt(t.getGlobalIdField());
        Long rowId = key == null ? null : rowId(db, t, key);
        Feature f = rowId == null ? null : feature(t, rowId);
        if (o == null) {
          if (f != null) t.deleteFeatureAsync(f).get();
          if (rowId != null) written.add(rowId);
          continue;
        }
        Map<String, Object> values = new HashMap<>();
        for (Iterator<String> k = attributes.keys(); k.hasNext(); ) {
          String name = k.next();
          if (!name.equalsIgnoreCase(t.getObjectIdField())) values.put(name, attributes.isNull(name) ? null : attributes.get(name));
        }
        Geometry g = o.has("geometry") ? Geometry.fromJson(o.getJSONObject("geometry").toString(), t.getSpatialReference()) : null;
        if (f == null) {
          f = t.createFeature(values, g);
          t.addFeatureAsync(f).get();
        } else {
          for (Map.Entry<String, Object> e : values.entrySet()) {
            for (String name : new ArrayList<>(f.getAttributes().keySet())) if (name.equalsIgnoreCase(e.getKey())) f.getAttributes().put(name, e.getValue());
          }
          if (g != null) f.setGeometry(g);
          t.updateFeatureAsync(f).get();
        }
        Object id = f.getAttributes().get(t.getObjectIdField());
        if (id instanceof Number) written.add(((Number) id).longValue());
      }
    }
    for (Long id : written) db.delete("gdb_edits", "table_name = ? AND feature_id = ?", new String[] {t.getTableName(), String.valueOf(id)});
  }

  /** The row id of the feature with the global id (or, for a number, the object id), or null. */
  private static Long rowId(SQLiteDatabase db, GeodatabaseFeatureTable t, Object key) {
    boolean oid = key instanceof Number || t.getGlobalIdField() == null;
    String column = "\"" + (oid ? t.getObjectIdField() : t.getGlobalIdField()).replace("\"", "\"\"") + "\"";
    try (Cursor c = db.rawQuery("SELECT rowid FROM \"" + t.getTableName().replace("\"", "\"\"") + "\" WHERE " + column
        + (oid ? " = ?" : " = ? COLLATE NOCASE"), new String[] {String.valueOf(key)})) {
      return c.moveToFirst() ? c.getLong(0) : null;
    }
  }

  private static void refused(JSONArray results) {
    StringBuilder errors = new StringBuilder();
    for (int i = 0; results != null && i < results.length(); i++) {
      JSONObject layer = results.optJSONObject(i);
      for (String kind : new String[] {"addResults", "updateResults", "deleteResults"}) {
        JSONArray a = layer.optJSONArray(kind);
        for (int k = 0; a != null && k < a.length(); k++) {
          JSONObject e = a.optJSONObject(k);
          if (!e.optBoolean("success", true)) {
            errors.append(errors.length() > 0 ? "; " : "").append("layer ").append(layer.opt("id")).append(": ")
                .append(e.optJSONObject("error") == null ? "edit refused" : e.optJSONObject("error").optString("description"));
          }
        }
      }
    }
    if (errors.length() > 0) throw new IllegalStateException("Edits refused by the service: " + errors);
  }

  /** This stand-in is not backed by an object of the native core, so none can be wrapped. */
  public static SyncGeodatabaseJob createFromInternal(CoreSyncGeodatabaseJob internal) {
    if (internal == null) return null;
    throw new UnsupportedOperationException("native core");
  }
}
