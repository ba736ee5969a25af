// Stand-in for the ArcGIS Runtime SDK class Multipart: the parts (paths or rings) of a polyline or
// polygon.
package com.esri.arcgisruntime.geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the given list of parts as its coordinates, each point an x, y, z array, and builds a new
 * part collection on each getParts call.
 */
public abstract class Multipart extends Geometry {
  final List<List<double[]>> mParts;

  Multipart(List<List<double[]>> parts, SpatialReference spatialReference) {
    super(spatialReference);
    mParts = parts;
  }

  static List<List<double[]>> onePart(Iterable<Point> points) {
    List<double[]> part = new ArrayList<>();
    for (Point p : points) part.add(new double[] {p.getX(), p.getY(), p.getZ()});
    List<List<double[]>> parts = new ArrayList<>();
    if (!part.isEmpty()) parts.add(part);
    return parts;
  }

  public ImmutablePartCollection getParts() { return new ImmutablePartCollection(mParts, mSpatialReference); }

  @Override
  public boolean hasZ() {
    for (List<double[]> part : mParts) for (double[] p : part) if (!Double.isNaN(p[2])) return true;
    return false;
  }

  @Override
  public boolean isEmpty() { return mParts.isEmpty(); }

  @Override
  public Envelope getExtent() {
    return (Envelope) new Envelope(0, 0, 0, 0, null).withCoordinates(mParts, mSpatialReference);
  }

  @Override
  List<List<double[]>> coordinates() { return mParts; }
}
