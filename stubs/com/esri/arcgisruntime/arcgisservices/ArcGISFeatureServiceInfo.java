// Stand-in for the ArcGIS Runtime SDK class ArcGISFeatureServiceInfo: a feature service's JSON
// (<service>/FeatureServer?f=json), as GeodatabaseSyncTask reads it.
package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.geometry.SpatialReference;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class ArcGISFeatureServiceInfo {
  private final String url;
  private final JSONObject json;

  public ArcGISFeatureServiceInfo(String url, JSONObject json) {
    this.url = url;
    this.json = json;
  }

  public String getUrl() { return url; }

  public boolean isSyncEnabled() { return json.optBoolean("syncEnabled"); }

  public SyncCapabilities getSyncCapabilities() { return new SyncCapabilities(json.optJSONObject("syncCapabilities")); }

  /** The service's spatial reference (that of its initial extent when it names none), or null. */
  public SpatialReference getSpatialReference() {
    JSONObject sr = json.optJSONObject("spatialReference");
    JSONObject extent = json.optJSONObject("initialExtent");
    if (sr == null && extent != null) sr = extent.optJSONObject("spatialReference");
    return sr == null ? null : SpatialReference.fromJson(sr.toString());
  }

  public List<IdInfo> getLayerInfos() { return ids("layers"); }

  public List<IdInfo> getTableInfos() { return ids("tables"); }

  private List<IdInfo> ids(String key) {
    List<IdInfo> out = new ArrayList<>();
    JSONArray a = json.optJSONArray(key);
    for (int i = 0; a != null && i < a.length(); i++) {
      JSONObject o = a.optJSONObject(i);
      out.add(new IdInfo(o.optLong("id"), o.optString("name")));
    }
    return out;
  }

  /** An info held by the native core, which is absent here: only null converts. */
  public static ArcGISFeatureServiceInfo createFromInternal(com.esri.arcgisruntime.internal.jni.CoreArcGISFeatureServiceInfo core) {
    if (core == null) return null;
    throw new UnsupportedOperationException("native core");
  }
}
