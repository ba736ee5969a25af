// Stand-in for the ArcGIS Runtime SDK class MultipointBuilder (only made from a core object by the SDK
// fragments; the native core is absent).
package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreMultipointBuilder;

public final class MultipointBuilder extends GeometryBuilder {
  private MultipointBuilder(CoreMultipointBuilder core) { super(core); }

  public static MultipointBuilder createFromInternal(CoreMultipointBuilder core) {
    return core == null ? null : new MultipointBuilder(core);
  }
}
