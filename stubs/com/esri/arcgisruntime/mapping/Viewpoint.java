// Stand-in for the ArcGIS Runtime SDK class Viewpoint: what a map view shows, either a target geometry
// to fit (BOUNDING_GEOMETRY) or a center point and scale (CENTER_AND_SCALE), with a rotation in degrees.
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.jni.CoreViewpoint;

public class Viewpoint {
  public enum Type { BOUNDING_GEOMETRY, CENTER_AND_SCALE, UNKNOWN }

  private final Geometry mTarget;
  private final double mScale, mRotation;
  private final Type mType;

  public Viewpoint(Geometry boundingGeometry) { this(boundingGeometry, 0); }

  public Viewpoint(Geometry boundingGeometry, double rotation) {
    this(boundingGeometry, Double.NaN, rotation, Type.BOUNDING_GEOMETRY);
  }

  public Viewpoint(Point center, double scale) { this(center, scale, 0); }

  public Viewpoint(Point center, double scale, double rotation) { this(center, scale, rotation, Type.CENTER_AND_SCALE); }

  private Viewpoint(Geometry target, double scale, double rotation, Type type) {
    if (target == null) throw new IllegalArgumentException("Parameter target geometry must not be null");
    mTarget = target;
    mScale = scale;
    mRotation = rotation;
    mType = type;
  }

  public Geometry getTargetGeometry() { return mTarget; }

  public double getTargetScale() { return mScale; }

  public double getRotation() { return mRotation; }

  public Type getType() { return mType; }

  /** The native core is absent: no core object stands behind a viewpoint here. */
  public CoreViewpoint getInternal() { return null; }

  /** The native core is absent, so a core viewpoint holds nothing to read: null. */
  public static Viewpoint createFromInternal(CoreViewpoint internal) { return null; }
}
