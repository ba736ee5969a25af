// Stand-in for the ArcGIS Runtime SDK class FeatureTable: a table of features kept in a SQLite database in
// the schema of GeodatabaseSchema. Queries run as SQL (the geometry filter in Java after it); edits write
// rows. Futures complete in process.
package com.esri.arcgisruntime.data;

import static com.esri.arcgisruntime.data.GeodatabaseSchema.q;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.concurrent.SettableListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.jni.CoreFeatureTable;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.loadable.AbstractLoadable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public abstract class FeatureTable extends AbstractLoadable {
  private final CoreFeatureTable coreFeatureTable;
  private Layer layer;
  // The schema, filled by GeodatabaseSchema.read.
  SQLiteDatabase db;
  String sqlTable, geometryField, objectIdField, globalIdField;
  GeometryType geometryType;
  SpatialReference spatialReference;
  final List<Field> fields = new ArrayList<>();
  boolean editable = true, hasZ;
  /** Whether edits are kept in gdb_edits (geodatabase and service tables). */
  boolean trackEdits;

  protected FeatureTable() { this(null); }

  protected FeatureTable(CoreFeatureTable coreFeatureTable) { this.coreFeatureTable = coreFeatureTable; }

  /**
   * Null for tables made with the no-argument constructor, while the SDK returns the table's core
   * object.
   */
  public CoreFeatureTable getInternal() { return coreFeatureTable; }

  /** Requests of the native core; there is no core here, so there is nothing to serve. */
  public ListenableFuture<?> onRequestRequired(CoreRequest request) { return null; }

  /**
   * A subclass that does not override this can never load, unlike the SDK's tables, which load
   * from their data source.
   */
  @Override protected void onLoad() throws Exception {
    throw new UnsupportedOperationException("This table has no data source in the stand-in");
  }

  public String getTableName() { return sqlTable; }

  public String getDisplayName() { return getTableName(); }

  public List<Field> getFields() { return Collections.unmodifiableList(fields); }

  public Field getField(String name) {
    for (Field f : fields) if (f.getName().equalsIgnoreCase(name)) return f;
    return null;
  }

  public GeometryType getGeometryType() { return geometryType == null ? GeometryType.UNKNOWN : geometryType; }

  public SpatialReference getSpatialReference() { return spatialReference; }

  public boolean hasGeometry() { return geometryField != null; }

  public boolean hasZ() { return hasZ; }

  public boolean isEditable() { return editable; }

  public boolean canAdd() { return editable; }

  /** The layer that shows this table, as the map stand-in's layers register it. */
  public Layer getLayer() { return layer; }

  /** Called by the layer that shows this table (the stand-in's own hook). */
  public void setLayer(Layer layer) { this.layer = layer; }

  public long getTotalFeatureCount() {
    if (db == null) return 0;
    try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + q(sqlTable), null)) {
      return c.moveToFirst() ? c.getLong(0) : 0;
    }
  }

  /** The extent of all features' geometries; null when there are none. */
  public Envelope getExtent() {
    if (!hasGeometry() || db == null) return null;
    double x0 = Double.POSITIVE_INFINITY, y0 = x0, x1 = Double.NEGATIVE_INFINITY, y1 = x1;
    for (Feature f : select("", null, null, true)) {
      if (f.geometry == null || f.geometry.isEmpty()) continue;
      Envelope e = f.geometry.getExtent();
      x0 = Math.min(x0, e.getXMin());
      y0 = Math.min(y0, e.getYMin());
      x1 = Math.max(x1, e.getXMax());
      y1 = Math.max(y1, e.getYMax());
    }
    return x0 > x1 ? null : new Envelope(x0, y0, x1, y1, spatialReference);
  }

  public Feature createFeature() { return createFeature(null, null); }

  public Feature createFeature(Map<String, Object> attributes, Geometry geometry) {
    Map<String, Object> a = new LinkedHashMap<>();
    for (Field f : fields) a.put(f.getName(), null);
    if (attributes != null) for (Map.Entry<String, Object> e : attributes.entrySet()) a.put(key(e.getKey()), e.getValue());
    return newFeature(a, geometry, -1);
  }

  Feature newFeature(Map<String, Object> attributes, Geometry geometry, long id) {
    return new Feature(this, attributes, geometry, id);
  }

  private String key(String name) {
    Field f = getField(name);
    return f == null ? name : f.getName();
  }

  /**
   * This and the other async methods below run their work in the caller's thread, so each returned
   * future is already complete and holds any error, while the SDK completes its futures later.
   */
  public ListenableFuture<Void> addFeatureAsync(Feature feature) {
    return SettableListenableFuture.run(() -> {
      // An added feature gets its own object id, also when its attributes were copied from a stored row.
      if (objectIdField != null) feature.attributes.put(objectIdField, null);
      add(feature);
      return null;
    });
  }

  public ListenableFuture<Void> updateFeatureAsync(Feature feature) {
    return SettableListenableFuture.run(() -> {
      update(feature);
      return null;
    });
  }

  public ListenableFuture<Void> deleteFeatureAsync(Feature feature) {
    return SettableListenableFuture.run(() -> {
      delete(feature);
      return null;
    });
  }

  public ListenableFuture<FeatureQueryResult> queryFeaturesAsync(QueryParameters parameters) {
    return SettableListenableFuture.run(() -> new FeatureQueryResult(select(parameters)));
  }

  // ---- the SQL

  private void checkEdit(Feature feature) {
    ensureLoaded();
    if (feature.table != this) throw new IllegalArgumentException("The feature belongs to another table");
    if (!editable) throw new IllegalStateException("The table " + sqlTable + " is not editable");
  }

  void add(Feature f) {
    checkEdit(f);
    insert(f);
    recordEdit(f, "ADD");
  }

  /** Writes a new row; an object id already in the attributes is kept (features read from a service). */
  void insert(Feature f) {
    if (globalIdField != null && f.attributes.get(globalIdField) == null) f.attributes.put(globalIdField, UUID.randomUUID());
    ContentValues cv = values(f);
    Object oid = objectIdField == null ? null : f.attributes.get(objectIdField);
    if (oid != null) cv.put(q(objectIdField), ((Number) GeodatabaseSchema.toSql(oid, Field.Type.OID)).longValue());
    String nullColumn = cv.size() > 0 ? null : q(geometryField != null ? geometryField : fields.get(0).getName());
    f.id = db.insertOrThrow(q(sqlTable), nullColumn, cv);
    if (objectIdField != null) f.attributes.put(objectIdField, f.id);
  }

  void update(Feature f) {
    checkEdit(f);
    if (f.id < 0 || db.update(q(sqlTable), values(f), "rowid = ?", new String[] {String.valueOf(f.id)}) == 0) {
      throw new IllegalArgumentException("The feature is not in the table " + sqlTable);
    }
    recordEdit(f, "UPDATE");
  }

  void delete(Feature f) {
    checkEdit(f);
    if (f.id < 0 || db.delete(q(sqlTable), "rowid = ?", new String[] {String.valueOf(f.id)}) == 0) {
      throw new IllegalArgumentException("The feature is not in the table " + sqlTable);
    }
    db.delete("gdb_attachments", "table_name = ? AND feature_id = ?", new String[] {sqlTable, String.valueOf(f.id)});
    recordEdit(f, "DELETE");
  }

  private ContentValues values(Feature f) {
    ContentValues cv = new ContentValues();
    for (Field field : fields) {
      Field.Type t = field.getFieldType();
      if (t == Field.Type.OID || t == Field.Type.GEOMETRY || t == Field.Type.RASTER) continue;
      Object v = null;
      for (Map.Entry<String, Object> e : f.attributes.entrySet()) {
        if (e.getKey().equalsIgnoreCase(field.getName())) v = e.getValue();
      }
      GeodatabaseSchema.put(cv, q(field.getName()), GeodatabaseSchema.toSql(v, t));
    }
    if (geometryField != null) {
      Geometry g = f.geometry;
      if (g != null && spatialReference != null && g.getSpatialReference() != null
          && !spatialReference.equals(g.getSpatialReference())) {
        g = GeometryEngine.project(g, spatialReference);
      }
      cv.put(q(geometryField), g == null ? null : g.toJson());
    }
    return cv;
  }

  /** Keeps the local edit in gdb_edits: an add stays an add when updated and vanishes when deleted. */
  private void recordEdit(Feature f, String operation) {
    if (!trackEdits) return;
    String[] key = {sqlTable, String.valueOf(f.id)};
    String before = null;
    try (Cursor c = db.rawQuery("SELECT operation FROM gdb_edits WHERE table_name = ? AND feature_id = ?", key)) {
      if (c.moveToFirst()) before = c.getString(0);
    }
    if ("ADD".equals(before)) {
      if (operation.equals("DELETE")) db.delete("gdb_edits", "table_name = ? AND feature_id = ?", key);
      return;
    }
    Object gid = globalIdField == null ? null : GeodatabaseSchema.toSql(f.attributes.get(globalIdField), Field.Type.GLOBALID);
    db.execSQL("INSERT OR REPLACE INTO gdb_edits (table_name, feature_id, global_id, operation) VALUES (?, ?, ?, ?)",
        new Object[] {sqlTable, f.id, gid, operation});
  }

  long countEdits(String operation) {
    try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM gdb_edits WHERE table_name = ? AND operation = ?",
        new String[] {sqlTable, operation})) {
      return c.moveToFirst() ? c.getLong(0) : 0;
    }
  }

  /**
   * Only the where clause, object ids, geometry and return-geometry flag of the parameters are
   * read; the SDK's maximum feature count, ordering, result offset and spatial relationship are
   * ignored, so a geometry filter always means intersects, and the object ids are matched against
   * rowid.
   */
  List<Feature> select(QueryParameters p) {
    ensureLoaded();
    StringBuilder where = new StringBuilder();
    // The where clause goes into the SQL unchanged, so SQLite's syntax decides what it accepts,
    // and a clause it rejects fails the query.
    if (p != null && !p.getWhereClause().trim().isEmpty()) where.append('(').append(p.getWhereClause()).append(')');
    if (p != null && !p.getObjectIds().isEmpty()) {
      where.append(where.length() > 0 ? " AND " : "").append("rowid IN (");
      for (int i = 0; i < p.getObjectIds().size(); i++) where.append(i > 0 ? ", " : "").append((long) p.getObjectIds().get(i));
      where.append(')');
    }
    return select(where.toString(), null, p == null ? null : p.getGeometry(), p == null || p.isReturnGeometry());
  }

  Feature byId(long id) {
    List<Feature> found = select("rowid = " + id, null, null, true);
    return found.isEmpty() ? null : found.get(0);
  }

  /** Rows matching the SQL where (with args), then, when filter is given, intersecting it. */
  List<Feature> select(String where, String[] args, Geometry filter, boolean returnGeometry) {
    StringBuilder sql = new StringBuilder("SELECT rowid");
    for (Field f : fields) if (f.getFieldType() != Field.Type.GEOMETRY) sql.append(", ").append(q(f.getName()));
    if (geometryField != null) sql.append(", ").append(q(geometryField));
    sql.append(" FROM ").append(q(sqlTable)).append(where.isEmpty() ? "" : " WHERE " + where).append(" ORDER BY rowid");
    if (filter != null && (geometryField == null || filter.isEmpty())) filter = null;
    if (filter != null && spatialReference != null && filter.getSpatialReference() != null
        && !spatialReference.equals(filter.getSpatialReference())) {
      filter = GeometryEngine.project(filter, spatialReference);
    }
    List<Feature> out = new ArrayList<>();
    try (Cursor c = db.rawQuery(sql.toString(), args)) {
      int g = c.getColumnCount() - 1;
      while (c.moveToNext()) {
        Geometry geometry = null;
        if (geometryField != null && !c.isNull(g) && (returnGeometry || filter != null)) {
          geometry = Geometry.fromJson(c.getString(g), spatialReference);
        }
        if (filter != null && (geometry == null || !GeometryEngine.intersects(geometry, filter))) continue;
        Map<String, Object> a = new LinkedHashMap<>();
        int col = 1;
        for (Field f : fields) {
          if (f.getFieldType() != Field.Type.GEOMETRY) a.put(f.getName(), GeodatabaseSchema.fromSql(c, col++, f.getFieldType()));
        }
        out.add(newFeature(a, returnGeometry ? geometry : null, c.getLong(0)));
      }
    }
    return out;
  }

  // ---- attachments (gdb_attachments)

  List<Attachment> attachments(long featureId) {
    List<Attachment> out = new ArrayList<>();
    try (Cursor c = db.rawQuery("SELECT attachment_id, name, content_type FROM gdb_attachments"
        + " WHERE table_name = ? AND feature_id = ? ORDER BY attachment_id", new String[] {sqlTable, String.valueOf(featureId)})) {
      while (c.moveToNext()) out.add(new Attachment(this, c.getLong(0), c.getString(1), c.getString(2)));
    }
    return out;
  }

  Attachment addAttachment(long featureId, byte[] data, String contentType, String name) {
    ContentValues cv = new ContentValues();
    cv.put("table_name", sqlTable);
    cv.put("feature_id", featureId);
    cv.put("name", name);
    cv.put("content_type", contentType);
    cv.put("data", data);
    return new Attachment(this, db.insertOrThrow("gdb_attachments", null, cv), name, contentType);
  }

  void deleteAttachment(long featureId, long attachmentId) {
    if (db.delete("gdb_attachments", "table_name = ? AND feature_id = ? AND attachment_id = ?",
        new String[] {sqlTable, String.valueOf(featureId), String.valueOf(attachmentId)}) == 0) {
      throw new IllegalArgumentException("No attachment " + attachmentId + " on the feature");
    }
  }

  byte[] attachmentData(long attachmentId) {
    try (Cursor c = db.rawQuery("SELECT data FROM gdb_attachments WHERE attachment_id = ?",
        new String[] {String.valueOf(attachmentId)})) {
      if (!c.moveToFirst()) throw new IllegalArgumentException("No attachment " + attachmentId);
      return c.isNull(0) ? new byte[0] : c.getBlob(0);
    }
  }
}
