// Stand-in for the ArcGIS Runtime SDK internal class RuntimeEnvironment: whether the caller runs on the UI thread.
package com.esri.arcgisruntime.internal.environment;

import android.os.Looper;

public final class RuntimeEnvironment {
  private RuntimeEnvironment() {}

  public static boolean isUiThread() { return Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper(); }
}
