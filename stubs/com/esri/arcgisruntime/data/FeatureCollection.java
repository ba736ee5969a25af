// Stand-in for the ArcGIS Runtime SDK class FeatureCollection: feature collection tables, written to and
// read from JSON in the web-map feature collection form (layers of layerDefinition and featureSet).
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.jni.CoreFeatureCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FeatureCollection {
  private final List<FeatureCollectionTable> tables = new ArrayList<>();

  public FeatureCollection(Iterable<FeatureCollectionTable> tables) {
    for (FeatureCollectionTable t : tables) this.tables.add(t);
  }

  /**
   * The returned list cannot be changed in this stub, unlike the SDK, where tables are added to or
   * removed from a collection through the list that getTables returns.
   */
  public List<FeatureCollectionTable> getTables() { return Collections.unmodifiableList(tables); }

  /** There is no native core here: no core object stands behind the collection. */
  public CoreFeatureCollection getInternal() { return null; }

  public String toJson() {
    try {
      JSONArray layers = new JSONArray();
      for (FeatureCollectionTable t : tables) {
        JSONObject def = new JSONObject().put("name", t.getTitle());
        String gt = GeodatabaseSchema.restGeometryType(t.geometryType);
        if (gt != null) def.put("geometryType", gt);
        if (t.getSpatialReference() != null) def.put("spatialReference", new JSONObject(t.getSpatialReference().toJson()));
        JSONArray fields = new JSONArray();
        for (Field f : t.getFields()) fields.put(FeatureCollectionTable.fieldJson(f));
        def.put("fields", fields);
        JSONArray features = new JSONArray();
        for (Feature f : t) {
          JSONObject attributes = new JSONObject();
          for (Field field : t.getFields()) {
            attributes.put(field.getName(), GeodatabaseSchema.toJson(f.getAttributes().get(field.getName()), field.getFieldType()));
          }
          JSONObject feature = new JSONObject().put("attributes", attributes);
          if (f.getGeometry() != null) feature.put("geometry", new JSONObject(f.getGeometry().toJson()));
          features.put(feature);
        }
        layers.put(new JSONObject().put("layerDefinition", def).put("featureSet", new JSONObject().put("features", features)));
      }
      return new JSONObject().put("layers", layers).toString();
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  public static FeatureCollection fromJson(String json) {
    try {
      JSONArray layers = new JSONObject(json).getJSONArray("layers");
      List<FeatureCollectionTable> tables = new ArrayList<>();
      for (int i = 0; i < layers.length(); i++) {
        JSONObject layer = layers.getJSONObject(i);
        FeatureCollectionTable t = new FeatureCollectionTable(layer.getJSONObject("layerDefinition"));
        JSONObject set = layer.optJSONObject("featureSet");
        JSONArray features = set == null ? null : set.optJSONArray("features");
        for (int k = 0; features != null && k < features.length(); k++) {
          JSONObject f = features.getJSONObject(k);
          JSONObject a = f.optJSONObject("attributes");
          Feature feature = t.createFeature(null, f.has("geometry")
              ? Geometry.fromJson(f.getJSONObject("geometry").toString(), t.getSpatialReference()) : null);
          for (Iterator<String> it = a == null ? null : a.keys(); it != null && it.hasNext(); ) {
            String key = it.next();
            Field field = t.getField(key);
            if (field != null) feature.getAttributes().put(field.getName(), GeodatabaseSchema.convert(a.get(key), field.getFieldType()));
          }
          t.add(feature);
        }
        tables.add(t);
      }
      return new FeatureCollection(tables);
    } catch (JSONException e) {
      throw new IllegalArgumentException(e);
    }
  }
}
