// Stand-in for the ArcGIS Runtime SDK class Envelope.
package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreEnvelope;
import java.util.List;

/**
 * An axis-aligned rectangle whose constructor sorts each coordinate pair, so every minimum is at
 * most its maximum; NaN bounds mark it empty.
 */
public class Envelope extends Geometry {
  private final double mXMin, mYMin, mXMax, mYMax;

  public Envelope(double x1, double y1, double x2, double y2, SpatialReference spatialReference) {
    super(spatialReference);
    mXMin = Math.min(x1, x2);
    mYMin = Math.min(y1, y2);
    mXMax = Math.max(x1, x2);
    mYMax = Math.max(y1, y2);
  }

  public double getXMin() { return mXMin; }

  public double getYMin() { return mYMin; }

  public double getXMax() { return mXMax; }

  public double getYMax() { return mYMax; }

  public double getWidth() { return mXMax - mXMin; }

  public double getHeight() { return mYMax - mYMin; }

  public Point getCenter() { return new Point((mXMin + mXMax) / 2, (mYMin + mYMax) / 2, mSpatialReference); }

  @Override
  public GeometryType getGeometryType() { return GeometryType.ENVELOPE; }

  @Override
  public boolean isEmpty() { return Double.isNaN(mXMin) || Double.isNaN(mYMin); }

  @Override
  public Envelope getExtent() { return this; }

  /** The corners, clockwise from the lower left, as one closed ring. */
  @Override
  List<List<double[]>> coordinates() {
    return List.of(List.of(new double[] {mXMin, mYMin, Double.NaN}, new double[] {mXMin, mYMax, Double.NaN},
        new double[] {mXMax, mYMax, Double.NaN}, new double[] {mXMax, mYMin, Double.NaN}));
  }

  /** The bounds of the given vertices. */
  @Override
  Geometry withCoordinates(List<List<double[]>> c, SpatialReference spatialReference) {
    double x1 = Double.POSITIVE_INFINITY, y1 = x1, x2 = Double.NEGATIVE_INFINITY, y2 = x2;
    for (List<double[]> part : c) {
      for (double[] p : part) {
        x1 = Math.min(x1, p[0]); y1 = Math.min(y1, p[1]); x2 = Math.max(x2, p[0]); y2 = Math.max(y2, p[1]);
      }
    }
    return Double.isInfinite(x1) ? new Envelope(Double.NaN, Double.NaN, Double.NaN, Double.NaN, spatialReference)
        : new Envelope(x1, y1, x2, y2, spatialReference);
  }

  @Override
  public CoreEnvelope getInternal() { return (CoreEnvelope) mInternal; }

  /** The native core is absent: the envelope keeps the core but has no coordinates. */
  public static Envelope createFromInternal(CoreEnvelope core) {
    if (core == null) return null;
    Envelope e = new Envelope(Double.NaN, Double.NaN, Double.NaN, Double.NaN, null);
    e.mInternal = core;
    return e;
  }
}
