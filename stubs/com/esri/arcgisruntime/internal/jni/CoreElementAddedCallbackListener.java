// Stand-in for the ArcGIS Runtime SDK internal callback CoreElementAddedCallbackListener (native core).
package com.esri.arcgisruntime.internal.jni;

public interface CoreElementAddedCallbackListener {
  void elementAdded(long index, CoreElement element);
}
