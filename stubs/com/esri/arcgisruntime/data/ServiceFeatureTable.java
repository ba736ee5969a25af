// Stand-in for the ArcGIS Runtime SDK class ServiceFeatureTable: a feature service layer, read over HTTP
// (the security stand-in's RestClient, with the credential's token) with its REST calls (layer JSON, query,
// applyEdits). Its features are cached in an in-memory database in
// the schema of GeodatabaseSchema; added, updated and deleted features stay local edits until
// applyEditsAsync sends them.
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreServiceFeatureTable;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.concurrent.SettableListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.RestClient;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the layer's JSON from the service into a fresh in-memory SQLite cache, and loading must
 * finish before any query or edit, which each call ensureLoaded first. Service queries then pass
 * through REST query calls, where each fetched feature replaces any cached row with the same
 * object id. In MANUAL_CACHE mode queries read only the cache. Local edits logged in gdb_edits go
 * out in one applyEdits request, and only the accepted ones leave the log. Related tables share
 * this table's credential, are built from the parent of its URI, and are reused for each layer id.
 */
public class ServiceFeatureTable extends ArcGISFeatureTable implements RemoteResource {
  public enum FeatureRequestMode { UNDEFINED, MANUAL_CACHE, ON_INTERACTION_CACHE, ON_INTERACTION_NO_CACHE }

  public enum QueryFeatureFields { LOAD_ALL, LOAD_IDS_ONLY, LOAD_MINIMUM }

  private final String uri;
  private Credential credential;
  private RequestConfiguration requestConfiguration;
  private FeatureRequestMode featureRequestMode = FeatureRequestMode.ON_INTERACTION_CACHE;
  private final Map<Long, ServiceFeatureTable> relatedTables = new HashMap<>();

  public ServiceFeatureTable(String uri) { this.uri = uri; }

  @Override public String getUri() { return uri; }

  @Override public Credential getCredential() { return credential; }

  @Override public void setCredential(Credential credential) { this.credential = credential; }

  @Override public RequestConfiguration getRequestConfiguration() { return requestConfiguration; }

  @Override public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    this.requestConfiguration = requestConfiguration;
  }

  public void setFeatureRequestMode(FeatureRequestMode featureRequestMode) { this.featureRequestMode = featureRequestMode; }

  @Override protected void onLoad() throws Exception {
    JSONObject layer = RestClient.json(this, uri, new HashMap<>());
    SQLiteDatabase cache = SQLiteDatabase.create(null);
    GeodatabaseSchema.addTable(cache, layer);
    db = cache;
    trackEdits = true;
    GeodatabaseSchema.read(cache, layer.getString("name"), this);
  }

  @Override ArcGISFeatureTable relatedTable(long serviceLayerId) {
    synchronized (relatedTables) {
      ServiceFeatureTable t = relatedTables.get(serviceLayerId);
      if (t == null) {
        t = new ServiceFeatureTable(uri.replaceAll("/+$", "").replaceAll("/[^/]*$", "") + "/" + serviceLayerId);
        t.setCredential(credential);
        relatedTables.put(serviceLayerId, t);
      }
      return t;
    }
  }

  /** The tables this one's relationships lead to, loaded; empty while this table is not loaded. */
  public List<ArcGISFeatureTable> getRelatedTables() {
    List<ArcGISFeatureTable> out = new ArrayList<>();
    if (layerInfo == null) return out;
    for (com.esri.arcgisruntime.arcgisservices.RelationshipInfo r : layerInfo.getRelationshipInfos()) {
      ArcGISFeatureTable t = relatedTable(r.getRelatedTableId());
      t.loadAsync();
      if (!out.contains(t)) out.add(t);
    }
    return out;
  }

  /** In MANUAL_CACHE mode queries read the cache; otherwise they fetch from the service into it first. */
  @Override public ListenableFuture<FeatureQueryResult> queryFeaturesAsync(QueryParameters parameters) {
    if (featureRequestMode == FeatureRequestMode.MANUAL_CACHE) return super.queryFeaturesAsync(parameters);
    return populateFromServiceAsync(parameters, false, null);
  }

  /** Queries the service and keeps the features in the cache (emptied first when clearCache). */
  public ListenableFuture<FeatureQueryResult> populateFromServiceAsync(QueryParameters parameters, boolean clearCache,
      List<String> outFields) {
    return SettableListenableFuture.run(() -> {
      ensureLoaded();
      JSONObject result = RestClient.json(this, uri + "/query", queryParams(parameters, outFields));
      if (clearCache) {
        db.delete(GeodatabaseSchema.q(sqlTable), null, null);
        db.delete("gdb_edits", "table_name = ?", new String[] {sqlTable});
      }
      List<Feature> out = new ArrayList<>();
      JSONArray features = result.optJSONArray("features");
      for (int i = 0; features != null && i < features.length(); i++) {
        Feature f = fromJson(features.getJSONObject(i));
        Object oid = objectIdField == null ? null : f.getAttributes().get(objectIdField);
        if (oid != null) db.delete(GeodatabaseSchema.q(sqlTable), "rowid = ?", new String[] {oid.toString()});
        insert(f);
        out.add(f);
      }
      return new FeatureQueryResult(out);
    });
  }

  /** The extent of the service's features that match the parameters. */
  public ListenableFuture<Envelope> queryExtentAsync(QueryParameters parameters) {
    return SettableListenableFuture.run(() -> {
      ensureLoaded();
      Map<String, String> p = queryParams(parameters, null);
      p.put("outFields", objectIdField == null ? "*" : objectIdField);
      p.put("returnGeometry", "true");
      JSONArray features = RestClient.json(this, uri + "/query", p).optJSONArray("features");
      double x0 = Double.POSITIVE_INFINITY, y0 = x0, x1 = Double.NEGATIVE_INFINITY, y1 = x1;
      for (int i = 0; features != null && i < features.length(); i++) {
        JSONObject g = features.getJSONObject(i).optJSONObject("geometry");
        if (g == null) continue;
        Envelope e = Geometry.fromJson(g.toString(), spatialReference).getExtent();
        x0 = Math.min(x0, e.getXMin());
        y0 = Math.min(y0, e.getYMin());
        x1 = Math.max(x1, e.getXMax());
        y1 = Math.max(y1, e.getYMax());
      }
      return x0 > x1 ? null : new Envelope(x0, y0, x1, y1, spatialReference);
    });
  }

  /** Sends the local edits (gdb_edits) to the service's applyEdits and clears those it accepted. */
  public ListenableFuture<List<FeatureEditResult>> applyEditsAsync() {
    return SettableListenableFuture.run(() -> {
      ensureLoaded();
      JSONArray adds = new JSONArray(), updates = new JSONArray();
      List<Long> addIds = new ArrayList<>(), updateIds = new ArrayList<>(), deleteIds = new ArrayList<>();
      try (Cursor c = db.rawQuery("SELECT feature_id, operation FROM gdb_edits WHERE table_name = ? ORDER BY rowid",
          new String[] {sqlTable})) {
        while (c.moveToNext()) {
          long id = c.getLong(0);
          String op = c.getString(1);
          if (op.equals("DELETE")) {
            deleteIds.add(id);
            continue;
          }
          Feature f = byId(id);
          if (f == null) continue;
          (op.equals("ADD") ? adds : updates).put(toJson(f, op.equals("ADD")));
          (op.equals("ADD") ? addIds : updateIds).add(id);
        }
      }
      Map<String, String> p = new LinkedHashMap<>();
      p.put("adds", adds.toString());
      p.put("updates", updates.toString());
      StringBuilder deletes = new StringBuilder();
      for (Long id : deleteIds) deletes.append(deletes.length() > 0 ? "," : "").append(id);
      p.put("deletes", deletes.toString());
      JSONObject response = RestClient.json(this, uri + "/applyEdits", p);
      List<FeatureEditResult> out = new ArrayList<>();
      results(response.optJSONArray("addResults"), addIds, out);
      results(response.optJSONArray("updateResults"), updateIds, out);
      results(response.optJSONArray("deleteResults"), deleteIds, out);
      return out;
    });
  }

  private void results(JSONArray results, List<Long> localIds, List<FeatureEditResult> out) throws JSONException {
    for (int i = 0; i < localIds.size(); i++) {
      JSONObject r = results == null ? null : results.optJSONObject(i);
      ArcGISRuntimeException error = null;
      if (r == null || !r.optBoolean("success")) {
        JSONObject e = r == null ? null : r.optJSONObject("error");
        error = new ArcGISRuntimeException(e == null ? -1 : e.optInt("code", -1), ArcGISRuntimeException.ErrorDomain.ARCGIS_SERVER,
            e == null ? "No result for the edit" : e.optString("description"), null, null);
      } else {
        db.delete("gdb_edits", "table_name = ? AND feature_id = ?", new String[] {sqlTable, String.valueOf(localIds.get(i))});
      }
      out.add(new FeatureEditResult(error));
    }
  }

  private Map<String, String> queryParams(QueryParameters parameters, List<String> outFields) {
    Map<String, String> p = new LinkedHashMap<>();
    String where = parameters == null ? "" : parameters.getWhereClause();
    p.put("where", where.trim().isEmpty() ? "1=1" : where);
    p.put("outFields", outFields == null || outFields.isEmpty() ? "*" : String.join(",", outFields));
    p.put("returnGeometry", String.valueOf(parameters == null || parameters.isReturnGeometry()));
    if (parameters != null && !parameters.getObjectIds().isEmpty()) {
      StringBuilder ids = new StringBuilder();
      for (Long id : parameters.getObjectIds()) ids.append(ids.length() > 0 ? "," : "").append(id);
      p.put("objectIds", ids.toString());
    }
    Geometry g = parameters == null ? null : parameters.getGeometry();
    if (g != null) {
      p.put("geometry", g.toJson());
      p.put("geometryType", GeodatabaseSchema.restGeometryType(g.getGeometryType()));
      if (g.getSpatialReference() != null) p.put("inSR", g.getSpatialReference().toJson());
      // Unlike the SDK, which sends the spatial relationship set on the query parameters, this
      // stub always asks the service for intersection.
      p.put("spatialRel", "esriSpatialRelIntersects");
    }
    if (spatialReference != null) p.put("outSR", spatialReference.toJson());
    return p;
  }

  private Feature fromJson(JSONObject json) throws JSONException {
    Feature f = createFeature(null, json.has("geometry")
        ? Geometry.fromJson(json.getJSONObject("geometry").toString(), spatialReference) : null);
    JSONObject a = json.optJSONObject("attributes");
    for (java.util.Iterator<String> it = a == null ? null : a.keys(); it != null && it.hasNext(); ) {
      String key = it.next();
      Field field = getField(key);
      if (field != null) f.getAttributes().put(field.getName(), GeodatabaseSchema.convert(a.get(key), field.getFieldType()));
    }
    return f;
  }

  private JSONObject toJson(Feature f, boolean add) throws JSONException {
    JSONObject a = new JSONObject();
    for (Field field : fields) {
      if (add && field.getFieldType() == Field.Type.OID) continue;
      a.put(field.getName(), GeodatabaseSchema.toJson(f.getAttributes().get(field.getName()), field.getFieldType()));
    }
    JSONObject o = new JSONObject().put("attributes", a);
    if (f.getGeometry() != null) o.put("geometry", new JSONObject(f.getGeometry().toJson()));
    return o;
  }

  /** This stand-in is not backed by an object of the native core, so none can be wrapped. */
  public static ServiceFeatureTable createFromInternal(CoreServiceFeatureTable internal) {
    if (internal == null) return null;
    // The SDK wraps a non-null core object in a table, but this stub throws
    // UnsupportedOperationException for any non-null argument and returns null only for null.
    throw new UnsupportedOperationException("native core");
  }
}
