// Stand-in for the ArcGIS Runtime SDK internal callback CoreConvertNumberCallbackListener: the native core asks
// for a number in Java form.
package com.esri.arcgisruntime.internal.jni;

public interface CoreConvertNumberCallbackListener {
  void convertNumber(String value, CoreValueType type, boolean isSigned, boolean isInteger, CoreResultCallback callback);
}
