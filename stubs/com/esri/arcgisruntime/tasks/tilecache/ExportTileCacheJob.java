// Stand-in for the ArcGIS Runtime SDK class ExportTileCacheJob: exportTiles of the levels over the area, then
// the download of the tile package it answers with to the path.
package com.esri.arcgisruntime.tasks.tilecache;

import com.esri.arcgisruntime.internal.jni.CoreExportTileCacheJob;
import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.security.RestClient;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

public class ExportTileCacheJob extends Job {
  private final ExportTileCacheTask task;
  private final ExportTileCacheParameters parameters;
  private final String path;

  ExportTileCacheJob(ExportTileCacheTask task, ExportTileCacheParameters parameters, String path) {
    this.task = task;
    this.parameters = parameters;
    this.path = path;
  }

  @Override protected Object work() {
    task.load();
    StringBuilder levels = new StringBuilder();
    for (int l : parameters.getLevelIds()) levels.append(levels.length() > 0 ? "," : "").append(l);
    Map<String, String> p = new HashMap<>();
    p.put("tilePackage", "true");
    p.put("exportBy", "LevelID");
    p.put("levels", levels.toString());
    if (parameters.getAreaOfInterest() != null) p.put("exportExtent", parameters.getAreaOfInterest().getExtent().toJson());
    setProgress(10);
    JSONObject r = task.call("exportTiles", p);
    checkCancelled();
    setProgress(50);
    RestClient.download(task, r.optString("url"), new File(path));
    return path;
  }

  /** This stand-in is not backed by an object of the native core, so none can be wrapped. */
  public static ExportTileCacheJob createFromInternal(CoreExportTileCacheJob internal) {
    if (internal == null) return null;
    throw new UnsupportedOperationException("native core");
  }
}
