// Stand-in for the ArcGIS Runtime SDK class Polygon.
package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CorePolygon;
import java.util.ArrayList;
import java.util.List;

public class Polygon extends Multipart {
  public Polygon(PointCollection points) { super(onePart(points), points.getSpatialReference()); }

  Polygon(List<List<double[]>> parts, SpatialReference spatialReference) { super(parts, spatialReference); }

  @Override
  public GeometryType getGeometryType() { return GeometryType.POLYGON; }

  @Override
  Geometry withCoordinates(List<List<double[]>> c, SpatialReference spatialReference) {
    return new Polygon(c, spatialReference);
  }

  @Override
  public CorePolygon getInternal() { return (CorePolygon) mInternal; }

  /** The native core is absent: the geometry keeps the core but has no parts. */
  public static Polygon createFromInternal(CorePolygon core) {
    if (core == null) return null;
    Polygon g = new Polygon(new ArrayList<>(), null);
    g.mInternal = core;
    return g;
  }
}
