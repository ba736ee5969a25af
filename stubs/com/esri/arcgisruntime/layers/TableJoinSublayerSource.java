// Stand-in for the ArcGIS Runtime SDK class TableJoinSublayerSource: a join of two sources (kept as a type).
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CoreTableJoinSublayerSource;

public final class TableJoinSublayerSource extends SublayerSource {
  public enum JoinType { INNER_JOIN, LEFT_OUTER_JOIN, UNKNOWN }

  private TableJoinSublayerSource(CoreTableJoinSublayerSource internal) { super(internal); }

  public static TableJoinSublayerSource createFromInternal(CoreTableJoinSublayerSource internal) {
    return internal == null ? null : new TableJoinSublayerSource(internal);
  }
}
