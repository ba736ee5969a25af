// Stand-in for the ArcGIS Runtime SDK class Point.
package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CorePoint;
import java.util.List;

/**
 * Keeps x, y and z as plain doubles: a NaN z means no Z, and a NaN x or y means empty. Equality
 * compares all three values and needs the very same spatial reference object.
 */
public class Point extends Geometry {
  private final double mX, mY, mZ;

  public Point(double x, double y) { this(x, y, Double.NaN, null); }

  public Point(double x, double y, SpatialReference spatialReference) { this(x, y, Double.NaN, spatialReference); }

  public Point(double x, double y, double z) { this(x, y, z, null); }

  public Point(double x, double y, double z, SpatialReference spatialReference) {
    super(spatialReference);
    mX = x;
    mY = y;
    mZ = z;
  }

  public double getX() { return mX; }

  public double getY() { return mY; }

  public double getZ() { return mZ; }

  @Override
  public boolean hasZ() { return !Double.isNaN(mZ); }

  @Override
  public GeometryType getGeometryType() { return GeometryType.POINT; }

  @Override
  public boolean isEmpty() { return Double.isNaN(mX) || Double.isNaN(mY); }

  @Override
  public Envelope getExtent() { return new Envelope(mX, mY, mX, mY, mSpatialReference); }

  @Override
  List<List<double[]>> coordinates() { return List.of(List.of(new double[] {mX, mY, mZ})); }

  @Override
  Geometry withCoordinates(List<List<double[]>> c, SpatialReference spatialReference) {
    double[] p = c.get(0).get(0);
    return new Point(p[0], p[1], p[2], spatialReference);
  }

  @Override
  public CorePoint getInternal() { return (CorePoint) mInternal; }

  /** The native core is absent: the point keeps the core but has no coordinates. */
  public static Point createFromInternal(CorePoint core) {
    if (core == null) return null;
    Point p = new Point(Double.NaN, Double.NaN);
    p.mInternal = core;
    return p;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Point p && Double.compare(p.mX, mX) == 0 && Double.compare(p.mY, mY) == 0
        && Double.compare(p.mZ, mZ) == 0 && p.mSpatialReference == mSpatialReference;
  }

  @Override
  public int hashCode() { return Double.hashCode(mX) * 31 + Double.hashCode(mY); }
}
