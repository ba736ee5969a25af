// Stand-in for the ArcGIS Runtime SDK class UtilityTerminal: wraps a terminal of the native core, which is absent
// here.
package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreUtilityTerminal;

public final class UtilityTerminal {
  private final CoreUtilityTerminal mCoreUtilityTerminal;

  private UtilityTerminal(CoreUtilityTerminal coreUtilityTerminal) { mCoreUtilityTerminal = coreUtilityTerminal; }

  public static UtilityTerminal createFromInternal(CoreUtilityTerminal coreUtilityTerminal) {
    return coreUtilityTerminal == null ? null : new UtilityTerminal(coreUtilityTerminal);
  }
}
