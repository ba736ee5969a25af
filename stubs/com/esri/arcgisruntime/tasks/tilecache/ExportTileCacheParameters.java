// Stand-in for the ArcGIS Runtime SDK class ExportTileCacheParameters: the area and the levels of an export.
package com.esri.arcgisruntime.tasks.tilecache;

import com.esri.arcgisruntime.geometry.Geometry;
import java.util.ArrayList;
import java.util.List;

public class ExportTileCacheParameters {
  private Geometry areaOfInterest;
  private final List<Integer> levelIds = new ArrayList<>();

  public Geometry getAreaOfInterest() { return areaOfInterest; }

  public void setAreaOfInterest(Geometry areaOfInterest) { this.areaOfInterest = areaOfInterest; }

  /** The levels to export (a modifiable list). */
  public List<Integer> getLevelIds() { return levelIds; }
}
