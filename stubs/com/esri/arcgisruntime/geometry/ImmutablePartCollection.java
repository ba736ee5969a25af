// Stand-in for the ArcGIS Runtime SDK class ImmutablePartCollection: the parts of a multipart.
package com.esri.arcgisruntime.geometry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ImmutablePartCollection implements Iterable<ImmutablePart> {
  private final List<ImmutablePart> mParts = new ArrayList<>();

  ImmutablePartCollection(List<List<double[]>> parts, SpatialReference spatialReference) {
    for (List<double[]> part : parts) mParts.add(new ImmutablePart(part, spatialReference));
  }

  public int size() { return mParts.size(); }

  public ImmutablePart get(int index) { return mParts.get(index); }

  /** The points of every part, one part after the other. */
  public Iterable<Point> getPartsAsPoints() {
    List<Point> points = new ArrayList<>();
    for (ImmutablePart part : mParts) part.getPoints().forEach(points::add);
    return points;
  }

  @Override
  public Iterator<ImmutablePart> iterator() { return mParts.iterator(); }
}
