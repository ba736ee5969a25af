// Stand-in for the ArcGIS Runtime SDK class ImmutablePart: one path or ring of a multipart.
package com.esri.arcgisruntime.geometry;

import java.util.ArrayList;
import java.util.List;

public final class ImmutablePart {
  private final List<Point> mPoints = new ArrayList<>();

  ImmutablePart(List<double[]> part, SpatialReference spatialReference) {
    for (double[] p : part) mPoints.add(new Point(p[0], p[1], p[2], spatialReference));
  }

  public Iterable<Point> getPoints() { return List.copyOf(mPoints); }

  public int getPointCount() { return mPoints.size(); }
}
