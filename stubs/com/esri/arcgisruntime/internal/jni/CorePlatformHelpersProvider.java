// Stand-in for the ArcGIS Runtime SDK internal class CorePlatformHelpersProvider: registers number and date
// conversions with the native core (a is the SDK's shrunk name for the setters).
package com.esri.arcgisruntime.internal.jni;

public class CorePlatformHelpersProvider {
  private CoreConvertNumberCallbackListener mNumbers;
  private CoreConvertDateCallbackListener mDates;

  public void a(CoreConvertNumberCallbackListener listener) { mNumbers = listener; }

  public void a(CoreConvertDateCallbackListener listener) { mDates = listener; }
}
