// Stand-in for the ArcGIS Runtime SDK class GeometryBuilder (only made from core objects by the SDK
// fragments; the native core is absent).
package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreGeometryBuilder;

public abstract class GeometryBuilder {
  final CoreGeometryBuilder mInternal;

  GeometryBuilder(CoreGeometryBuilder core) { mInternal = core; }
}
