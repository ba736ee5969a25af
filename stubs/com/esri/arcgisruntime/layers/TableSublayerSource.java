// Stand-in for the ArcGIS Runtime SDK class TableSublayerSource: a table of the service's workspace (kept as a type).
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CoreTableSublayerSource;

public final class TableSublayerSource extends SublayerSource {
  private TableSublayerSource(CoreTableSublayerSource internal) { super(internal); }

  public static TableSublayerSource createFromInternal(CoreTableSublayerSource internal) {
    return internal == null ? null : new TableSublayerSource(internal);
  }
}
