// Stand-in for the ArcGIS Runtime SDK class Polyline.
package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CorePolyline;
import java.util.ArrayList;
import java.util.List;

public class Polyline extends Multipart {
  public Polyline(PointCollection points) { super(onePart(points), points.getSpatialReference()); }

  Polyline(List<List<double[]>> parts, SpatialReference spatialReference) { super(parts, spatialReference); }

  @Override
  public GeometryType getGeometryType() { return GeometryType.POLYLINE; }

  @Override
  Geometry withCoordinates(List<List<double[]>> c, SpatialReference spatialReference) {
    return new Polyline(c, spatialReference);
  }

  @Override
  public CorePolyline getInternal() { return (CorePolyline) mInternal; }

  /** The native core is absent: the geometry keeps the core but has no parts. */
  public static Polyline createFromInternal(CorePolyline core) {
    if (core == null) return null;
    Polyline g = new Polyline(new ArrayList<>(), null);
    g.mInternal = core;
    return g;
  }
}
