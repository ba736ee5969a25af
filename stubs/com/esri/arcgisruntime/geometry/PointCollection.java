// Stand-in for the ArcGIS Runtime SDK class PointCollection: an editable list of points in one
// spatial reference, from which polylines and polygons are made.
package com.esri.arcgisruntime.geometry;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class PointCollection extends AbstractList<Point> {
  private final List<Point> mPoints = new ArrayList<>();
  private final SpatialReference mSpatialReference;

  public PointCollection(SpatialReference spatialReference) { mSpatialReference = spatialReference; }

  /** Takes the spatial reference of the first point that has one. */
  public PointCollection(Iterable<Point> points) {
    SpatialReference sr = null;
    for (Point p : points) {
      mPoints.add(p);
      if (sr == null) sr = p.getSpatialReference();
    }
    mSpatialReference = sr;
  }

  public SpatialReference getSpatialReference() { return mSpatialReference; }

  public void add(double x, double y) { add(new Point(x, y, mSpatialReference)); }

  public void add(double x, double y, double z) { add(new Point(x, y, z, mSpatialReference)); }

  @Override
  public Point get(int index) { return mPoints.get(index); }

  @Override
  public int size() { return mPoints.size(); }

  @Override
  public void add(int index, Point point) { mPoints.add(index, point); }

  @Override
  public Point set(int index, Point point) { return mPoints.set(index, point); }

  @Override
  public Point remove(int index) { return mPoints.remove(index); }
}
