// Stand-in helper (the stand-in's own, no SDK class): fills a map from web map JSON, as a portal item's
// data or a mobile map package's map definition hold it (see MobileMapPackage for the keys read). A layer
// or table with a "path" "file:./<file>[?...]" opens that file in the given directory (a .geodatabase:
// its table of the service layer id that ends the "url" .../FeatureServer/<id>; a .tpk/.tpkx; a .vtpk;
// else a raster); without one its "url" is read as a feature service layer, vector tile or tiled service.
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.data.Geodatabase;
import com.esri.arcgisruntime.data.GeodatabaseFeatureTable;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.layers.ArcGISTiledLayer;
import com.esri.arcgisruntime.layers.ArcGISVectorTiledLayer;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.layers.RasterLayer;
import com.esri.arcgisruntime.mapping.popup.PopupDefinition;
import com.esri.arcgisruntime.mapping.popup.PopupField;
import com.esri.arcgisruntime.raster.Raster;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class WebMapReader {
  private static final Pattern LAYER_ID = Pattern.compile("/FeatureServer/(\\d+)");

  private final File mDirectory;
  private final Map<String, Geodatabase> mGeodatabases = new HashMap<>();

  /** A reader of files in the directory (null: none). */
  WebMapReader(File directory) { mDirectory = directory; }

  /** Adds the web map's layers, tables and basemap layers to the map and sets its initial viewpoint. */
  void read(JSONObject webMap, ArcGISMap map) throws JSONException {
    JSONObject b = webMap.optJSONObject("baseMap");
    JSONArray base = b == null ? null : b.optJSONArray("baseMapLayers");
    for (int i = 0; base != null && i < base.length(); i++) {
      JSONObject l = base.getJSONObject(i);
      Basemap basemap = map.getBasemap();
      (l.optBoolean("isReference") ? basemap.getReferenceLayers() : basemap.getBaseLayers()).add(layer(l));
    }
    JSONArray layers = webMap.optJSONArray("operationalLayers");
    for (int i = 0; layers != null && i < layers.length(); i++) map.getOperationalLayers().add(layer(layers.getJSONObject(i)));
    JSONArray tables = webMap.optJSONArray("tables");
    for (int i = 0; tables != null && i < tables.length(); i++) map.getTables().add(table(tables.getJSONObject(i)));
    JSONObject state = webMap.optJSONObject("initialState");
    JSONObject viewpoint = state == null ? null : state.optJSONObject("viewpoint");
    JSONObject target = viewpoint == null ? null : viewpoint.optJSONObject("targetGeometry");
    if (target != null) map.setInitialViewpoint(new Viewpoint(Geometry.fromJson(target.toString())));
  }

  /** The file a "path" names in the directory, or null. */
  private File file(JSONObject l) {
    String path = l.optString("path", "");
    return mDirectory != null && path.startsWith("file:./") ? new File(mDirectory, path.substring(7).replaceFirst("\\?.*$", "")) : null;
  }

  private Layer layer(JSONObject l) throws JSONException {
    File f = file(l);
    String url = l.optString("url", l.optString("styleUrl", ""));
    String name = f == null ? url.toLowerCase() : f.getName().toLowerCase();
    Layer layer;
    if (name.endsWith(".geodatabase") || url.contains("/FeatureServer/")) {
      FeatureLayer feature = new FeatureLayer(table(l));
      JSONObject popup = l.optJSONObject("popupInfo");
      if (popup != null) feature.setPopupDefinition(popupDefinition(popup));
      layer = feature;
    } else if (name.endsWith(".vtpk") || url.contains("/VectorTileServer") || "VectorTileLayer".equals(l.optString("layerType"))) {
      layer = new ArcGISVectorTiledLayer(f == null ? url : f.getPath());
    } else if (f == null || name.endsWith(".tpk") || name.endsWith(".tpkx")) {
      layer = new ArcGISTiledLayer(f == null ? url : f.getPath());
    } else {
      layer = new RasterLayer(new Raster(f.getPath()));
    }
    if (l.has("title")) layer.setName(l.getString("title"));
    layer.setVisible(l.optBoolean("visibility", true));
    return layer;
  }

  private FeatureTable table(JSONObject t) throws JSONException {
    File f = file(t);
    String url = t.optString("url", "");
    if (f == null) return new ServiceFeatureTable(url);
    Geodatabase gdb = mGeodatabases.get(f.getPath());
    if (gdb == null) {
      gdb = new Geodatabase(f.getPath());
      gdb.loadAsync();
      if (gdb.getLoadError() != null) throw gdb.getLoadError();
      mGeodatabases.put(f.getPath(), gdb);
    }
    Matcher m = LAYER_ID.matcher(url);
    GeodatabaseFeatureTable table = m.find() ? gdb.getGeodatabaseFeatureTableByServiceLayerId(Long.parseLong(m.group(1)))
        : gdb.getGeodatabaseFeatureTables().isEmpty() ? null : gdb.getGeodatabaseFeatureTables().get(0);
    if (table == null) throw new IllegalStateException(f + " holds no table for " + url);
    return table;
  }

  private static PopupDefinition popupDefinition(JSONObject p) throws JSONException {
    PopupDefinition d = new PopupDefinition();
    d.setDescription(p.optString("description", ""));
    JSONArray fields = p.optJSONArray("fieldInfos");
    for (int i = 0; fields != null && i < fields.length(); i++) {
      JSONObject f = fields.getJSONObject(i);
      PopupField field = new PopupField();
      field.setFieldName(f.getString("fieldName"));
      field.setLabel(f.optString("label", f.getString("fieldName")));
      field.setVisible(f.optBoolean("visible", true));
      d.getFields().add(field);
    }
    return d;
  }
}
