// Stand-in for the ArcGIS Runtime SDK class Basemap: base layers under a map's operational layers and
// reference layers over them. Loading loads every one of them and fails with the first that fails.
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.layers.ArcGISTiledLayer;
import com.esri.arcgisruntime.layers.ArcGISVectorTiledLayer;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.loadable.AbstractLoadable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Basemap extends AbstractLoadable {
  public enum Type {
    DARK_GRAY_CANVAS_VECTOR, IMAGERY, IMAGERY_WITH_LABELS, IMAGERY_WITH_LABELS_VECTOR, LIGHT_GRAY_CANVAS,
    LIGHT_GRAY_CANVAS_VECTOR, NATIONAL_GEOGRAPHIC, NAVIGATION_VECTOR, OCEANS, OPEN_STREET_MAP, STREETS,
    STREETS_NIGHT_VECTOR, STREETS_VECTOR, STREETS_WITH_RELIEF_VECTOR, TERRAIN_WITH_LABELS,
    TERRAIN_WITH_LABELS_VECTOR, TOPOGRAPHIC, TOPOGRAPHIC_VECTOR
  }

  private final LayerList mBaseLayers = new LayerList(), mReferenceLayers = new LayerList();
  private String mName = "";

  public Basemap() {}

  public Basemap(Layer baseLayer) {
    if (baseLayer == null) throw new IllegalArgumentException("Parameter baseLayer must not be null");
    mBaseLayers.add(baseLayer);
  }

  /** The National Geographic world map service as the one base layer. A stand-in server started in this process
   *  (system property "standin.server") takes the place of its host, which it keeps as a path segment. */
  public static Basemap createNationalGeographic() {
    String server = System.getProperty("standin.server"), url = "services.arcgisonline.com/ArcGIS/rest/services/NatGeo_World_Map/MapServer";
    Basemap b = new Basemap(new ArcGISTiledLayer(server == null ? "https://" + url : server + "/" + url));
    b.mName = "National Geographic";
    return b;
  }

  /**
   * A basemap from a web map's "baseMap" JSON: "title" and "baseMapLayers" [{"url" or "styleUrl",
   * "layerType", "title", "isReference"}]; vector tile layers become vector tiled layers, others tiled ones.
   */
  public static Basemap fromJson(String json) {
    try {
      JSONObject o = new JSONObject(json);
      Basemap b = new Basemap();
      b.mName = o.optString("title", "");
      JSONArray layers = o.optJSONArray("baseMapLayers");
      for (int i = 0; layers != null && i < layers.length(); i++) {
        JSONObject l = layers.getJSONObject(i);
        Layer layer = "VectorTileLayer".equals(l.optString("layerType"))
            ? new ArcGISVectorTiledLayer(l.optString("styleUrl", l.optString("url")))
            : new ArcGISTiledLayer(l.getString("url"));
        (l.optBoolean("isReference") ? b.mReferenceLayers : b.mBaseLayers).add(layer);
      }
      return b;
    } catch (JSONException e) {
      throw new IllegalArgumentException("Not a basemap JSON: " + e.getMessage(), e);
    }
  }

  @Override protected void onLoad() {
    for (LayerList list : new LayerList[] {mBaseLayers, mReferenceLayers}) {
      for (Layer l : list) {
        l.loadAsync();
        if (l.getLoadError() != null) throw l.getLoadError();
      }
    }
  }

  public LayerList getBaseLayers() { return mBaseLayers; }

  public LayerList getReferenceLayers() { return mReferenceLayers; }

  public String getName() { return mName; }
}
