// Stand-in for the ArcGIS Runtime SDK class GeometricEffect: an effect on the geometry a stroke layer
// draws (kept as a type).
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreGeometricEffect;

public abstract class GeometricEffect {
  private final CoreGeometricEffect mInternal;

  protected GeometricEffect(CoreGeometricEffect internal) { mInternal = internal; }

  public CoreGeometricEffect getInternal() { return mInternal; }

  /** The native core is absent, so a core effect has no properties to read: null. */
  public static GeometricEffect createFromInternal(CoreGeometricEffect internal) { return null; }
}
