// Stand-in for the ArcGIS Runtime SDK class ArcGISMap: a basemap, operational layers and tables, an
// initial viewpoint and a maximum scale. Loading loads the portal item (if any: its web map's layers are
// read into the map) and the basemap; the map's spatial reference is the first base layer's, else the
// first operational layer's.
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.data.FeatureTable;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.layers.ArcGISTiledLayer;
import com.esri.arcgisruntime.layers.ArcGISVectorTiledLayer;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.loadable.AbstractLoadable;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.security.RestClient;
import java.nio.charset.StandardCharsets;
import com.esri.arcgisruntime.util.ListenableArrayList;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArcGISMap extends AbstractLoadable {
  public interface BasemapChangedListener { void basemapChanged(BasemapChangedEvent event); }

  public static final class BasemapChangedEvent extends EventObject {
    BasemapChangedEvent(ArcGISMap source) { super(source); }
  }

  private final LayerList mOperationalLayers = new LayerList();
  private final List<FeatureTable> mTables = new ListenableArrayList<>();
  private final Item mItem;
  private Basemap mBasemap;
  private Viewpoint mInitialViewpoint;
  private double mMaxScale;
  private SpatialReference mSpatialReference;

  public ArcGISMap() { this((Basemap) null); }

  public ArcGISMap(Basemap basemap) {
    mBasemap = basemap;
    mItem = null;
  }

  /** The web map of a portal item: loading loads the item and reads its data (see WebMapReader). */
  public ArcGISMap(PortalItem portalItem) {
    if (portalItem == null) throw new IllegalArgumentException("Parameter portalItem must not be null");
    mItem = portalItem;
    mBasemap = new Basemap();
  }

  @Override protected void onLoad() {
    if (mItem instanceof PortalItem) {
      PortalItem item = (PortalItem) mItem;
      item.loadAsync();
      if (item.getLoadError() != null) throw item.getLoadError();
      try {
        new WebMapReader(null).read(new JSONObject(new String(RestClient.bytes(item, item.getUri() + "/data"),
            StandardCharsets.UTF_8)), this);
      } catch (JSONException e) {
        throw new IllegalStateException("The item's data is no web map: " + e.getMessage(), e);
      }
    }
    if (mBasemap != null) {
      mBasemap.loadAsync();
      if (mBasemap.getLoadError() != null) throw mBasemap.getLoadError();
      if (!mBasemap.getBaseLayers().isEmpty()) mSpatialReference = mBasemap.getBaseLayers().get(0).getSpatialReference();
    }
    if (mSpatialReference == null && !mOperationalLayers.isEmpty()) {
      Layer first = mOperationalLayers.get(0);
      first.loadAsync();
      mSpatialReference = first.getSpatialReference();
    }
  }

  public Basemap getBasemap() { return mBasemap; }

  public LayerList getOperationalLayers() { return mOperationalLayers; }

  public List<FeatureTable> getTables() { return mTables; }

  public Viewpoint getInitialViewpoint() { return mInitialViewpoint; }

  public void setInitialViewpoint(Viewpoint initialViewpoint) { mInitialViewpoint = initialViewpoint; }

  public double getMaxScale() { return mMaxScale; }

  public void setMaxScale(double maxScale) { mMaxScale = maxScale; }

  /** Set by loading; a map loaded without one takes that of the first loaded layer added since. */
  public SpatialReference getSpatialReference() {
    if (mSpatialReference == null && getLoadStatus() == LoadStatus.LOADED) {
      List<Layer> layers = new ArrayList<>(mOperationalLayers);
      if (mBasemap != null) layers.addAll(0, mBasemap.getBaseLayers());
      for (Layer l : layers) {
        if (mSpatialReference == null && l.getLoadStatus() == LoadStatus.LOADED) mSpatialReference = l.getSpatialReference();
      }
    }
    return mSpatialReference;
  }

  public Item getItem() { return mItem; }

  /** The map as web map JSON: its layers and tables (title, visibility, type, URL where they have one),
   * basemap and initial viewpoint. */
  public String toJson() {
    // Only titles, visibility, layer types and URLs, table URLs, the initial viewpoint, the
    // basemap title and the spatial reference are written; the SDK's web map JSON carries much
    // more, such as layer ids, renderers and popups.
    try {
      JSONObject o = new JSONObject();
      o.put("operationalLayers", layersJson(mOperationalLayers));
      JSONArray tables = new JSONArray();
      for (FeatureTable t : mTables) {
        if (t instanceof ServiceFeatureTable) tables.put(new JSONObject().put("url", ((ServiceFeatureTable) t).getUri()));
      }
      o.put("tables", tables);
      if (mInitialViewpoint != null) {
        JSONObject vp = new JSONObject().put("targetGeometry", new JSONObject(mInitialViewpoint.getTargetGeometry().toJson()));
        o.put("initialState", new JSONObject().put("viewpoint", vp));
      }
      JSONObject basemap = new JSONObject();
      if (mBasemap != null) {
        basemap.put("title", mBasemap.getName());
        JSONArray base = layersJson(mBasemap.getBaseLayers());
        JSONArray reference = layersJson(mBasemap.getReferenceLayers());
        for (int i = 0; i < reference.length(); i++) base.put(reference.getJSONObject(i).put("isReference", true));
        basemap.put("baseMapLayers", base);
      }
      o.put("baseMap", basemap);
      if (mSpatialReference != null) o.put("spatialReference", new JSONObject(mSpatialReference.toJson()));
      return o.toString();
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  private static JSONArray layersJson(List<Layer> layers) throws JSONException {
    JSONArray a = new JSONArray();
    for (Layer l : layers) {
      JSONObject j = new JSONObject().put("title", l.getName()).put("visibility", l.isVisible());
      if (l instanceof ArcGISTiledLayer) {
        j.put("layerType", "ArcGISTiledMapServiceLayer").put("url", ((ArcGISTiledLayer) l).getUri());
      } else if (l instanceof ArcGISVectorTiledLayer) {
        j.put("layerType", "VectorTileLayer").put("styleUrl", ((ArcGISVectorTiledLayer) l).getUri());
      } else if (l instanceof FeatureLayer && ((FeatureLayer) l).getFeatureTable() instanceof ServiceFeatureTable) {
        j.put("layerType", "ArcGISFeatureLayer").put("url", ((ServiceFeatureTable) ((FeatureLayer) l).getFeatureTable()).getUri());
      } else {
        // Any other layer gets its Java class name as layerType and no URL, where the SDK writes a
        // web map layer type and the layer's source.
        j.put("layerType", l.getClass().getSimpleName());
      }
      a.put(j);
    }
    return a;
  }
}
