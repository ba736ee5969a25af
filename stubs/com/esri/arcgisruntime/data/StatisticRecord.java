// Stand-in for the ArcGIS Runtime SDK class StatisticRecord: made from an object of the native core, which is absent here.
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreStatisticRecord;

public class StatisticRecord {
  private final CoreStatisticRecord mInternal;

  public static StatisticRecord createFromInternal(CoreStatisticRecord internal) { return internal == null ? null : new StatisticRecord(internal); }

  StatisticRecord(CoreStatisticRecord internal) { mInternal = internal; }

  public CoreStatisticRecord getInternal() { return mInternal; }
}
