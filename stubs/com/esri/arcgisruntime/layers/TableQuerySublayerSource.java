// Stand-in for the ArcGIS Runtime SDK class TableQuerySublayerSource: a query on the service's workspace (kept as a type).
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CoreTableQuerySublayerSource;

public final class TableQuerySublayerSource extends SublayerSource {
  private TableQuerySublayerSource(CoreTableQuerySublayerSource internal) { super(internal); }

  public static TableQuerySublayerSource createFromInternal(CoreTableQuerySublayerSource internal) {
    return internal == null ? null : new TableQuerySublayerSource(internal);
  }
}
