// Stand-in for the ArcGIS Runtime SDK class SyncCapabilities: a feature service's "syncCapabilities" JSON.
package com.esri.arcgisruntime.arcgisservices;

import org.json.JSONObject;

public class SyncCapabilities {
  private final JSONObject json;

  public SyncCapabilities(JSONObject json) { this.json = json == null ? new JSONObject() : json; }

  public boolean isSupportsSyncModelLayer() { return json.optBoolean("supportsPerLayerSync"); }

  public boolean isSupportsSyncModelGeodatabase() { return json.optBoolean("supportsPerReplicaSync"); }

  public boolean isSupportsAsync() { return json.optBoolean("supportsAsync"); }
}
