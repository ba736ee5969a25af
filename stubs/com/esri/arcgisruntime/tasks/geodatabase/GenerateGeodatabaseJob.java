// Stand-in for the ArcGIS Runtime SDK class GenerateGeodatabaseJob: createReplica (dataFormat json) of the
// service, whose layers are written to a new geodatabase at the path (GeodatabaseSchema.addReplica); its gdb_meta
// gets the service URL, the area, and the replica's id and server generation.
package com.esri.arcgisruntime.tasks.geodatabase;

import com.esri.arcgisruntime.internal.jni.CoreGenerateGeodatabaseJob;
import android.database.sqlite.SQLiteDatabase;
import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.data.Geodatabase;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.data.GeodatabaseSchema;
import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import org.json.JSONObject;

public class GenerateGeodatabaseJob extends Job {
  private final GeodatabaseSyncTask task;
  private final GenerateGeodatabaseParameters parameters;
  private final String path;

  GenerateGeodatabaseJob(GeodatabaseSyncTask task, GenerateGeodatabaseParameters parameters, String path) {
    this.task = task;
    this.parameters = parameters;
    this.path = path;
  }

  @Override protected Object work() throws Exception {
    task.load();
    StringBuilder layers = new StringBuilder();
    JSONObject queries = new JSONObject();
    for (GenerateLayerOption o : parameters.getLayerOptions()) {
      layers.append(layers.length() > 0 ? "," : "").append(o.getLayerId());
      queries.put(String.valueOf(o.getLayerId()), new JSONObject().put("where", o.getWhereClause())
          .put("useGeometry", o.isUseGeometry()).put("includeRelated", o.isIncludeRelated())
          .put("queryOption", o.getQueryOption() == GenerateLayerOption.QueryOption.USE_FILTER ? "useFilter"
              : o.getQueryOption().name().toLowerCase(Locale.ROOT)));
    }
    Map<String, String> p = new HashMap<>();
    p.put("layers", layers.toString());
    p.put("layerQueries", queries.toString());
    Geometry extent = parameters.getExtent();
    if (extent != null) {
      String type = extent.getGeometryType().name();
      p.put("geometry", extent.toJson());
      p.put("geometryType", "esriGeometry" + type.charAt(0) + type.substring(1).toLowerCase(Locale.ROOT));
      if (extent.getSpatialReference() != null) p.put("inSR", String.valueOf(extent.getSpatialReference().getWkid()));
    }
    if (parameters.getOutSpatialReference() != null) p.put("replicaSR", String.valueOf(parameters.getOutSpatialReference().getWkid()));
    p.put("returnAttachments", String.valueOf(parameters.isReturnAttachments()));
    p.put("attachmentsSyncDirection", parameters.getAttachmentSyncDirection().name().toLowerCase(Locale.ROOT));
    p.put("replicaName", new File(path).getName());
    p.put("syncModel", "perLayer");
    p.put("dataFormat", "json");
    p.put("transportType", "esriTransportTypeUrl");
    p.put("async", "false");
    // Progress here jumps to fixed steps, 10 before the request and 50 after it, whereas the SDK's
    // job updates its progress as the service reports on the work.
    setProgress(10);
    JSONObject replica = task.call("createReplica", p);
    checkCancelled();
    setProgress(50);
    new File(path).delete();
    SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
    try {
      GeodatabaseSchema.addReplica(db, replica);
      String[][] meta = {{"service_url", task.getUri()}, {"sync_enabled", "1"}, {"generate_geometry", extent == null ? null : extent.toJson()},
          {"replica_id", replica.getString("replicaID")}, {"replica_server_gen", replica.optString("replicaServerGen")}};
      for (String[] m : meta) db.execSQL("INSERT OR REPLACE INTO gdb_meta (key, value) VALUES (?, ?)", m);
    } finally {
      db.close();
    }
    return new Geodatabase(path);
  }

  @Override public Geodatabase getResult() { return (Geodatabase) super.getResult(); }

  /** This stand-in is not backed by an object of the native core, so none can be wrapped. */
  public static GenerateGeodatabaseJob createFromInternal(CoreGenerateGeodatabaseJob internal) {
    if (internal == null) return null;
    throw new UnsupportedOperationException("native core");
  }
}
