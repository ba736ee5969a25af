// Stand-in for the ArcGIS Runtime SDK internal callback CoreConvertDateCallbackListener: the native core asks
// for a date in a given calendar.
package com.esri.arcgisruntime.internal.jni;

public interface CoreConvertDateCallbackListener {
  void convertDate(CoreDateTime value, String calendarType, CoreResultCallback callback);
}
