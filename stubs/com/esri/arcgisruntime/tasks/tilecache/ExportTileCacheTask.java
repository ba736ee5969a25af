// Stand-in for the ArcGIS Runtime SDK class ExportTileCacheTask: a tiled map service (<service>/MapServer) whose
// tiles are exported as a tile package by its exportTiles operation. Loading reads the service JSON.
package com.esri.arcgisruntime.tasks.tilecache;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.concurrent.SettableListenableFuture;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.io.RemoteLoadable;
import com.esri.arcgisruntime.security.RestClient;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public class ExportTileCacheTask extends RemoteLoadable {
  private volatile JSONObject service;

  public ExportTileCacheTask(String url) { super(url.replaceAll("/+$", "")); }

  @Override protected void onLoad() { service = RestClient.json(this, url, new HashMap<>()); }

  void load() { ensureLoaded(); }

  JSONObject call(String operation, Map<String, String> params) { return RestClient.json(this, url + "/" + operation, params); }

  /** The area and the service's levels whose scales lie from minScale down to maxScale (0 = no limit), give or take
   *  a millionth: scales worked out from a level number differ from a service's in the last digits. */
  public ListenableFuture<ExportTileCacheParameters> createDefaultExportTileCacheParametersAsync(Geometry areaOfInterest,
      double minScale, double maxScale) {
    return SettableListenableFuture.run(() -> {
      load();
      ExportTileCacheParameters p = new ExportTileCacheParameters();
      p.setAreaOfInterest(areaOfInterest);
      JSONObject tileInfo = service.optJSONObject("tileInfo");
      JSONArray lods = tileInfo == null ? new JSONArray() : tileInfo.getJSONArray("lods");
      for (int i = 0; i < lods.length(); i++) {
        double scale = lods.getJSONObject(i).getDouble("scale");
        if ((minScale <= 0 || scale <= minScale * 1.000001) && (maxScale <= 0 || scale >= maxScale * 0.999999)) p.getLevelIds().add(lods.getJSONObject(i).getInt("level"));
      }
      return p;
    });
  }

  public ExportTileCacheJob exportTileCache(ExportTileCacheParameters parameters, String path) {
    return new ExportTileCacheJob(this, parameters, path);
  }
}
