// Stand-in for the ArcGIS Runtime SDK internal callback CoreElementRemovedCallbackListener (native core).
package com.esri.arcgisruntime.internal.jni;

public interface CoreElementRemovedCallbackListener {
  void elementRemoved(long index, CoreElement element);
}
