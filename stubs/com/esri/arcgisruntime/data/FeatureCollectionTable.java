// Stand-in for the ArcGIS Runtime SDK class FeatureCollectionTable: a feature table kept in memory (an
// in-memory SQLite database in the schema of GeodatabaseSchema).
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreFeatureCollectionTable;
import android.database.sqlite.SQLiteDatabase;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.symbology.Renderer;
import java.util.Iterator;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FeatureCollectionTable extends FeatureTable implements FeatureSet {
  private String title = "";
  private Renderer renderer;

  public FeatureCollectionTable(Iterable<Field> fields, GeometryType geometryType, SpatialReference spatialReference) {
    this(layerDefinition(fields, geometryType, spatialReference));
  }

  /** A table from a layer definition in the REST form (see GeodatabaseSchema.addTable). */
  FeatureCollectionTable(JSONObject layerDefinition) {
    try {
      title = layerDefinition.optString("name", "");
      layerDefinition = new JSONObject(layerDefinition.toString()).put("name", "features");
      db = SQLiteDatabase.create(null);
      GeodatabaseSchema.addTable(db, layerDefinition);
    } catch (JSONException e) {
      throw new IllegalArgumentException(e);
    }
    GeodatabaseSchema.read(db, "features", this);
    loadAsync();
  }

  @Override protected void onLoad() {}

  private static JSONObject layerDefinition(Iterable<Field> fields, GeometryType geometryType, SpatialReference sr) {
    try {
      JSONObject o = new JSONObject().put("name", "");
      String gt = GeodatabaseSchema.restGeometryType(geometryType);
      if (gt != null) o.put("geometryType", gt);
      if (sr != null) o.put("spatialReference", new JSONObject(sr.toJson()));
      JSONArray a = new JSONArray();
      for (Field f : fields) a.put(fieldJson(f));
      return o.put("fields", a);
    } catch (JSONException e) {
      throw new IllegalArgumentException(e);
    }
  }

  static JSONObject fieldJson(Field f) throws JSONException {
    return new JSONObject().put("name", f.getName()).put("alias", f.getAlias())
        .put("type", GeodatabaseSchema.restFieldType(f.getFieldType())).put("length", f.getLength())
        .put("nullable", f.isNullable()).put("editable", f.isEditable());
  }

  /** The table's name is its title. */
  @Override public String getTableName() { return title; }

  public String getTitle() { return title; }

  public void setTitle(String title) { this.title = title; }

  public Renderer getRenderer() { return renderer; }

  public void setRenderer(Renderer renderer) { this.renderer = renderer; }

  @Override public Iterator<Feature> iterator() { return select("", null, null, true).iterator(); }

  /** This stand-in is not backed by an object of the native core, so none can be wrapped. */
  public static FeatureCollectionTable createFromInternal(CoreFeatureCollectionTable internal) {
    if (internal == null) return null;
    throw new UnsupportedOperationException("native core");
  }

  /**
   * Always null in this stub, as the table is made without a core object, while the SDK returns
   * the table's core object.
   */
  @Override public CoreFeatureCollectionTable getInternal() { return (CoreFeatureCollectionTable) super.getInternal(); }
}
