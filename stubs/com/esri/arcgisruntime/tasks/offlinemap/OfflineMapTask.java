// Stand-in for the ArcGIS Runtime SDK class OfflineMapTask: takes a web map offline (see GenerateOfflineMapJob).
package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.mapping.ArcGISMap;

public class OfflineMapTask {
  private final ArcGISMap map;

  public OfflineMapTask(ArcGISMap map) { this.map = map; }

  public ArcGISMap getOnlineMap() { return map; }

  /** A job writing the offline map into the download directory. */
  public GenerateOfflineMapJob generateOfflineMap(GenerateOfflineMapParameters parameters, String downloadDirectory) {
    return new GenerateOfflineMapJob(map, parameters, downloadDirectory);
  }
}
