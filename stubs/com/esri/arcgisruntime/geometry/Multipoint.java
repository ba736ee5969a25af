// Stand-in for the ArcGIS Runtime SDK class Multipoint.
package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreMultipoint;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the given list of x, y, z arrays as its only part; the extent, emptiness and copies made
 * by withCoordinates all come from that list.
 */
public class Multipoint extends Geometry {
  private final List<double[]> mPoints;

  Multipoint(List<double[]> points, SpatialReference spatialReference) {
    super(spatialReference);
    mPoints = points;
  }

  @Override
  public GeometryType getGeometryType() { return GeometryType.MULTIPOINT; }

  @Override
  public boolean isEmpty() { return mPoints.isEmpty(); }

  @Override
  public Envelope getExtent() {
    return (Envelope) new Envelope(0, 0, 0, 0, null).withCoordinates(coordinates(), mSpatialReference);
  }

  @Override
  List<List<double[]>> coordinates() { return List.of(mPoints); }

  @Override
  Geometry withCoordinates(List<List<double[]>> c, SpatialReference spatialReference) {
    return new Multipoint(c.get(0), spatialReference);
  }

  @Override
  public CoreMultipoint getInternal() { return (CoreMultipoint) mInternal; }

  /** The native core is absent: the multipoint keeps the core but has no points. */
  public static Multipoint createFromInternal(CoreMultipoint core) {
    if (core == null) return null;
    Multipoint g = new Multipoint(new ArrayList<>(), null);
    g.mInternal = core;
    return g;
  }
}
