// Stand-in for the ArcGIS Runtime SDK class EnvelopeBuilder (only made from a core object by the SDK
// fragments; the native core is absent).
package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreEnvelopeBuilder;

public final class EnvelopeBuilder extends GeometryBuilder {
  private EnvelopeBuilder(CoreEnvelopeBuilder core) { super(core); }

  public static EnvelopeBuilder createFromInternal(CoreEnvelopeBuilder core) {
    return core == null ? null : new EnvelopeBuilder(core);
  }
}
