// Stand-in for the ArcGIS Runtime SDK class GenerateOfflineMapJob. It writes a mobile map package directory:
// p13/<service>.geodatabase generated from each feature service of the web map's operational layers and
// tables, p13/<service>.tpk exported from each tiled base layer (when the basemap is included), and
// p13/mobile_map.mmap = {"map": the web map JSON (the portal item's data, else the map's JSON), each taken
// layer given "path": "file:./<file>" (with "?itemId=<id>" for a geodatabase layer that has an item id)}.
package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.internal.jni.CoreGenerateOfflineMapJob;
import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.MobileMapPackage;
import com.esri.arcgisruntime.security.RestClient;
import com.esri.arcgisruntime.tasks.geodatabase.GenerateGeodatabaseParameters;
import com.esri.arcgisruntime.tasks.geodatabase.GenerateLayerOption;
import com.esri.arcgisruntime.tasks.geodatabase.GeodatabaseSyncTask;
import com.esri.arcgisruntime.tasks.tilecache.ExportTileCacheParameters;
import com.esri.arcgisruntime.tasks.tilecache.ExportTileCacheTask;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

public class GenerateOfflineMapJob extends Job {
  private final ArcGISMap map;
  private final GenerateOfflineMapParameters parameters;
  private final String directory;

  GenerateOfflineMapJob(ArcGISMap map, GenerateOfflineMapParameters parameters, String directory) {
    this.map = map;
    this.parameters = parameters;
    this.directory = directory;
  }

  @Override protected Object work() throws Exception {
    RemoteResource item = map.getItem() instanceof RemoteResource ? (RemoteResource) map.getItem() : null;
    JSONObject webMap = new JSONObject(item == null ? map.toJson()
        : new String(RestClient.bytes(item, item.getUri() + "/data"), StandardCharsets.UTF_8));
    File p13 = new File(directory, "p13");
    if (!p13.isDirectory() && !p13.mkdirs()) throw new IllegalStateException("Cannot create " + p13);
    // the layers and tables of each feature service
    Map<String, List<JSONObject>> services = new LinkedHashMap<>();
    for (String key : new String[] {"operationalLayers", "tables"}) {
      JSONArray a = webMap.optJSONArray(key);
      for (int i = 0; a != null && i < a.length(); i++) {
        String url = a.getJSONObject(i).optString("url");
        int at = url.indexOf("/FeatureServer/");
        if (at > 0) services.computeIfAbsent(url.substring(0, at + 14), k -> new ArrayList<>()).add(a.getJSONObject(i));
      }
    }
    JSONObject baseMap = webMap.optJSONObject("baseMap");
    JSONArray base = baseMap == null || !parameters.isIncludeBasemap() ? new JSONArray() : baseMap.optJSONArray("baseMapLayers");
    int steps = services.size() + (base == null ? 0 : base.length()) + 1, done = 0;
    for (Map.Entry<String, List<JSONObject>> s : services.entrySet()) {
      String name = name(s.getKey());
      GeodatabaseSyncTask task = new GeodatabaseSyncTask(s.getKey());
      if (item != null) task.setCredential(item.getCredential());
      GenerateGeodatabaseParameters p = task.createDefaultGenerateGeodatabaseParametersAsync(parameters.getAreaOfInterest()).get();
      List<Long> ids = new ArrayList<>();
      for (JSONObject l : s.getValue()) ids.add(Long.parseLong(l.getString("url").replaceFirst(".*/FeatureServer/(\\d+).*", "$1")));
      p.getLayerOptions().removeIf(o -> !ids.contains(o.getLayerId()));
      // Unlike the SDK, which returns only the schema of editable layers, this stub sets the query
      // option to NONE on every layer option left for the service, so read-only layers get no rows
      // either.
      if (parameters.isReturnSchemaOnlyForEditableLayers()) {
        for (GenerateLayerOption o : p.getLayerOptions()) o.setQueryOption(GenerateLayerOption.QueryOption.NONE);
      }
      p.setReturnAttachments(parameters.getReturnLayerAttachmentOption() != GenerateOfflineMapParameters.ReturnLayerAttachmentOption.NONE);
      p.setAttachmentSyncDirection(parameters.getAttachmentSyncDirection());
      task.generateGeodatabase(p, new File(p13, name + ".geodatabase").getPath()).awaitResult();
      for (JSONObject l : s.getValue()) {
        l.put("path", "file:./" + name + ".geodatabase" + (l.has("itemId") ? "?itemId=" + l.getString("itemId") : ""));
      }
      checkCancelled();
      setProgress(90 * ++done / steps);
    }
    for (int i = 0; base != null && i < base.length(); i++) {
      JSONObject l = base.getJSONObject(i);
      String url = l.optString("url");
      if (!url.contains("/MapServer")) continue;
      String name = name(url.replaceFirst("(/MapServer).*", "$1"));
      ExportTileCacheTask task = new ExportTileCacheTask(url);
      if (item != null) task.setCredential(item.getCredential());
      ExportTileCacheParameters p = task.createDefaultExportTileCacheParametersAsync(parameters.getAreaOfInterest(),
          parameters.getMinScale(), parameters.getMaxScale()).get();
      task.exportTileCache(p, new File(p13, name + ".tpk").getPath()).awaitResult();
      l.put("path", "file:./" + name + ".tpk");
      checkCancelled();
      setProgress(90 * ++done / steps);
    }
    try (OutputStream out = new FileOutputStream(new File(p13, "mobile_map.mmap"))) {
      out.write(new JSONObject().put("map", webMap).toString().replace("\\/", "/").getBytes(StandardCharsets.UTF_8));
    }
    return new GenerateOfflineMapResult(new MobileMapPackage(directory));
  }

  /** The service's name: the path segment before "/FeatureServer" or "/MapServer". */
  private static String name(String serviceUrl) {
    String s = serviceUrl.replaceFirst("/(FeatureServer|MapServer)$", "");
    return s.substring(s.lastIndexOf('/') + 1);
  }

  @Override public GenerateOfflineMapResult getResult() { return (GenerateOfflineMapResult) super.getResult(); }

  /** This stand-in is not backed by an object of the native core, so none can be wrapped. */
  public static GenerateOfflineMapJob createFromInternal(CoreGenerateOfflineMapJob internal) {
    if (internal == null) return null;
    // The SDK wraps a non-null native job in a new GenerateOfflineMapJob, but this stub has no
    // native core and throws for any non-null argument.
    throw new UnsupportedOperationException("native core");
  }
}
