// Stand-in for the ArcGIS Runtime SDK internal callback CoreGetResourceStringCallbackListener: the native core
// asks for a localized string.
package com.esri.arcgisruntime.internal.jni;

public interface CoreGetResourceStringCallbackListener {
  void getResourceString(String locale, String key, CoreArray arguments, CoreResultCallback callback);
}
