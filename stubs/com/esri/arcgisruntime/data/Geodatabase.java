// Stand-in for the ArcGIS Runtime SDK class Geodatabase: a plain SQLite file in the schema written down in
// GeodatabaseSchema. Loading opens the file and loads its tables.
package com.esri.arcgisruntime.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.loadable.AbstractLoadable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Geodatabase extends AbstractLoadable {
  private final String path;
  private final List<GeodatabaseFeatureTable> tables = new ArrayList<>();
  SQLiteDatabase db;

  public Geodatabase(String path) { this.path = path; }

  @Override protected void onLoad() {
    db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
    List<String> names = new ArrayList<>();
    try (Cursor c = db.rawQuery("SELECT table_name FROM gdb_tables ORDER BY service_layer_id", null)) {
      while (c.moveToNext()) names.add(c.getString(0));
    } catch (RuntimeException e) {
      db.close();
      db = null;
      throw new IllegalStateException("Not a geodatabase: " + path, e);
    }
    for (String name : names) {
      GeodatabaseFeatureTable t = new GeodatabaseFeatureTable(this, name);
      t.loadAsync();
      tables.add(t);
    }
  }

  public String getPath() { return path; }

  public List<GeodatabaseFeatureTable> getGeodatabaseFeatureTables() { return Collections.unmodifiableList(tables); }

  public GeodatabaseFeatureTable getGeodatabaseFeatureTableByServiceLayerId(long serviceLayerId) {
    for (GeodatabaseFeatureTable t : tables) if (t.getServiceLayerId() == serviceLayerId) return t;
    return null;
  }

  /** The feature service the geodatabase was generated from (gdb_meta service_url), or null. */
  public String getServiceUrl() { return db == null ? null : GeodatabaseSchema.meta(db, "service_url"); }

  public boolean isSyncEnabled() { return db != null && "1".equals(GeodatabaseSchema.meta(db, "sync_enabled")); }

  /** The area the geodatabase was generated for (gdb_meta generate_geometry), or null. */
  public Geometry getGenerateGeodatabaseGeometry() {
    String json = db == null ? null : GeodatabaseSchema.meta(db, "generate_geometry");
    return json == null ? null : Geometry.fromJson(json);
  }

  public void close() {
    if (db != null) db.close();
  }
}
