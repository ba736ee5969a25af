// Stand-in for the ArcGIS Runtime SDK internal class RuntimeEnvironment: whether the caller is on the
// Android main thread.
package com.esri.arcgisruntime.internal.concurrent;

import android.os.Looper;

public final class RuntimeEnvironment {
  private RuntimeEnvironment() {}

  public static boolean isMainThread() { return Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper(); }
}
